/*
 * Runs one upload attempt for a context. It first passes a DispatchHolder over the event store to
 * transactor.c, then checks the platform's active network. Without a connected network it hands a
 * RetryLaterTask to transactor.c; otherwise it calls uploader.upload.
 */
package app.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dispatch.DispatchHolder;

import java.util.Objects;

public final class UploadRunnable implements Runnable {
	public final Uploader uploader;
	public final x4.h_2 context;
	public final int attempt;
	public final Runnable callback;

	public UploadRunnable(Uploader uploader, x4.h_2 context, int attempt, Runnable callback) {
		this.uploader = uploader;
		this.context = context;
		this.attempt = attempt;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Uploader uploader = this.uploader;
		x4.h_2 context = this.context;
		int attempt = this.attempt;
		Runnable callback = this.callback;
		Objects.requireNonNull(uploader);
		try {
			d5.b_2 transactor = uploader.transactor;
			c5.c_2 eventStore = uploader.eventStore;
			Objects.requireNonNull(eventStore);
			transactor.c(new DispatchHolder(eventStore));
			ConnectivityManager connectivityManager = (ConnectivityManager) uploader.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
				uploader.transactor.c(new RetryLaterTask(uploader, context, attempt));
			} else {
				uploader.upload(context, attempt);
			}
		} catch (d5.a_2 unused) {
			// A d5.a_2 thrown above goes straight to scheduler.a with attempt + 1, so attempt 2
			// becomes 3.
			uploader.scheduler.a(context, attempt + 1);
		} finally {
			// callback runs in every outcome, including a failure that escapes the try.
			callback.run();
		}
	}
}
