/*
 * Supplies Glide's RequestManagerRetriever with the app's RequestManager subclass: for each Glide,
 * lifecycle, tree node and context it is handed, build returns a new ImageRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.support.ImageRequests;

/**
 * What Glide's annotation processor generates beside GeneratedAppGlideModuleImpl (written by hand):
 * builds the app's RequestManager, app.support.ImageRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // All four arguments go straight to the ImageRequests constructor and nothing is cached
        // here, so every call yields a separate manager.
        return new ImageRequests(glide, lifecycle, treeNode, context);
    }
}
