// Stand-in for the NetEase Qiyu (Unicorn) customer-service SDK, which no registry serves, with only the members this app calls.
package com.qiyukf.unicorn.api;

/**
 * The image loader the app hands to {@link Unicorn#config}. This stand-in has no chat screen
 * and never loads an image, so the app's code calls no member of it.
 */
public interface UnicornImageLoader {
}
