/*
 * Wraps one deferred action as a Runnable. Each constructor records a kind code chosen by its
 * parameter types, together with a target and an argument. run() switches on that code, casts both
 * values back to the types that constructor accepted and carries out the matching action. The
 * actions cover media player event bookkeeping, surface and provider hand-offs, building a scan
 * result Intent, an authorization request, an alert dialog and page selection in a lobby screen.
 * Instances hold only their three final fields, so the task carries everything it needs when it is
 * finally run.
 */
package app.upload;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.os.Message;
import android.view.Surface;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.automation.ui.AutomationDeviceDialogFragment;
import app.automation.ui.DismissSheetsAction;
import app.binding.PanelBinding;
import binding.ActivityBatchTimeBinding;
import dialog.OkDialog;

import b9.r_2;
import b9.s_2;

import com.alipay.sdk.app.AuthTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.o_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.source.q_2;
import com.google.android.exoplayer2.t_2;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.tabs.TabLayout;
import com.journeyapps.barcodescanner.b_2$a;
import com.qiyukf.module.zip4j.tasks.AsyncZipTask;
import com.qiyukf.nimlib.net.trace.TraceRoute;
import com.qiyukf.sentry.a.af_2;
import com.qiyukf.sentry.a.av;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import life.roehl.home.LoginFragment;
import life.roehl.home.R;
import life.roehl.home.lobby.LobbyFragment;

import u6.y_2;

/**
 * Deferred action; {@code kind} selects what is done with the target and the argument.
 */
public final class DispatchTask implements Runnable {
	/**
	 * Selects the branch in run() and is set only by the constructors; a value without its own
	 * case label, such as 25, runs the default branch.
	 */
	public final int kind;
	/**
	 * Target and argument are stored as Object and cast back in run(), so they must match the
	 * types the kind's constructor took, or run() throws ClassCastException.
	 */
	public final Object target;
	public final Object argument;

	@Override
	public final void run() {
		switch (kind) {
			// Tells the job scheduler the job is done; false means no reschedule is requested.
			case 0: ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
				break;

			case 1: com.google.android.exoplayer2.h_2.L((CopyOnWriteArrayList) target, (com.google.android.exoplayer2.d_2.b_2) argument);
				break;

			case 2: {
				final com.google.android.exoplayer2.h_2 player = (com.google.android.exoplayer2.h_2) target;
				final com.google.android.exoplayer2.j_2.d_2 eventListenerInvocation =
						(com.google.android.exoplayer2.j_2.d_2) argument;
				// Subtracts the invocation's c from t, and the block below runs only once t
				// reaches zero: with t = 3 and c = 2, nothing more happens until another task
				// removes the last 1.
				player.t -= eventListenerInvocation.c;
				// u latches true once any invocation sets d, and v takes that invocation's e; both
				// stay until the zero point consumes u.
				if (eventListenerInvocation.d) {
					player.u = true;
					player.v = eventListenerInvocation.e;
				}
				if (eventListenerInvocation.f) {
					player.w = eventListenerInvocation.g;
				}
				if (player.t == 0) {
					final v_2 timeline = eventListenerInvocation.b.a;
					// z and A are reset to -1 and 0 only when y.a.q() is false and the incoming
					// timeline's q() is true.
					if (!player.y.a.q() && timeline.q()) {
						player.z = -1;
						player.A = 0;
					}
					if (!timeline.q()) {
						// Copies each entry of the timeline's i array onto the item at the same
						// index in l; the check before the loop requires both to be the same size.
						final List timelines = Arrays.asList(((g5.v_2) timeline).i);
						u6.a_2.d(timelines.size() == player.l.size());
						for (
								int index = 0
								; index < timelines.size(); index++
						) {
							player.l.get(index).b = (v_2) timelines.get(index);
						}
					}
					// Reads u and clears it before calling R, so the flag is passed on once and a
					// later zero point starts from false.
					final boolean positionDiscontinuity = player.u;
					player.u = false;
					player.R(
							eventListenerInvocation.b, positionDiscontinuity
							, player.v, 1, player.w, false);
				}
				break;
			}
			case 3: {
				final com.google.android.exoplayer2.j_2 player = (com.google.android.exoplayer2.j_2) target;
				final p_2 message = (p_2) argument;
				Objects.requireNonNull(player);
				try {
					// A checked g5.f_2 is logged and rethrown unchecked, so run() declares nothing
					// and the failure propagates to whatever runs the task.
					player.b(message);
				} catch (g5.f_2 eplayer) {
					u6.l_2.a(
							"Unexpected error delivering message on external thread.", eplayer);
					throw new RuntimeException(eplayer);
				}
				break;
			}
			case 4: {
				final i5.m_2.a_2 outer = (i5.m_2.a_2) target;
				final Format format = (Format) argument;
				final i5.m_2 o = outer.b;
				final int i = y_2.a;
				o.K(format);
				break;
			}
			case 6: {
				final com.google.android.exoplayer2.source.p_2 o = (com.google.android.exoplayer2.source.p_2) target;
				final m5.v_2 t = (m5.v_2) argument;
				// y becomes t itself when r is null; otherwise y becomes a fresh m5.v_2.b_2 built
				// from the large negative constant and 0.
				o.y = o.r == null ? t : new m5.v_2.b_2(-9223372036854775807L, 0L);
				o.z = t.i();
				// A is true only when F is -1 and t.i() equals that same constant. B is then 7,
				// else 1, and A is also the third value passed to u.
				o.A = (o.F == -1L) && (t.i() == -9223372036854775807L);
				o.B = o.A ? 7 : 1;
				long duration = o.z;
				boolean isSeekable = t.b();
				boolean isLive = o.A;
				((q_2) o.g).u(duration, isSeekable, isLive);
				// x() runs only while v is false, and only after g has received the duration and
				// seekability.
				if (!o.v) {
					o.x();
				}
				break;
			}
			case 7: {
				// The target is expected to be null here.
				ClassCastGuard.requireNull(target);
				final f6.c_2.b_2 holder = (f6.c_2.b_2) argument;
				com.google.android.exoplayer2.source.k_2.a_2 periodId = f6.c_2.j;
				throw null;
			}
			case 9: {
				final s6.f_2 p = (s6.f_2) target;
				final SurfaceTexture texture = (SurfaceTexture) argument;
				// Keeps the old texture and surface, because they are released only after the new
				// surface is stored and handed to the listener.
				final SurfaceTexture oldSurfaceTexture = p.g;
				final Surface oldSurface = p.h;
				Surface s;
				p.h = s = new Surface(
						p.g = texture);
				o_2.c_2 listener = p.i;
				if (listener != null) {
					((t_2) listener).S(s);
				}
				if (oldSurfaceTexture != null) {
					oldSurfaceTexture.release();
				}
				if (oldSurface != null) {
					oldSurface.release();
				}
				break;
			}
			case 10: {
				final t6.h_2.a_2 listener = (t6.h_2.a_2) target;
				final t6.h_2 update = (t6.h_2) argument;
				listener.b(update);
				break;
			}

			case 11: {
				com.google.android.exoplayer2.video.d_2.a_2 o = (com.google.android.exoplayer2.video.d_2.a_2) target;
				Surface s = (Surface) argument;
				com.google.android.exoplayer2.video.d_2 oo = o.b;
				int i = y_2.a;
				oo.o(s);
				break;
			}
			case 12: {
				com.google.android.exoplayer2.video.d_2.a_2 o = (com.google.android.exoplayer2.video.d_2.a_2) target;
				Format f = (Format) argument;
				com.google.android.exoplayer2.video.d_2 oo = o.b;
				int i = y_2.a;
				oo.F(f);
				break;
			}
			case 13: {
				final s_2	outer = (s_2) target;
				final w9.b_2 provider = (w9.b_2) argument;
				// Only the first call proceeds: b must still be r_2.a, and the block below
				// replaces it with the provider, so a second task throws IllegalStateException.
				if (outer.b != r_2.a)
					throw new IllegalStateException("provide() can be called only once.");
				final w9.a_2.a_3 p;
				// Takes the waiting callback a and clears it while holding the object's lock; p.i
				// is then called after the block, without the lock held.
				synchronized (outer) {
					 p = outer.a;
					outer.a = null;
					outer.b = provider;
				}
				p.i(provider);
				break;
			}
			case 14: {
				b9.p_2 outer = (b9.p_2) target;
				w9.b_2 provider = (w9.b_2) argument;
				// Under the lock, a null b means the provider is queued in a; once b exists, the
				// provider's get() result is added there straight away instead.
				synchronized (outer) {

					if (outer.b == null) {
						outer.a.add(provider);
					} else {
						outer.b.add(provider.get());
					}
				}
				break;
			}
			case 15: {
				Map.Entry
						entry = (Map.Entry) target;
				u9.a_2 event = (u9.a_2) argument;
				((u9.b_2) entry.getKey()).a(event);
				break;
			}

			case 16: {
				final b_2$a callback = (b_2$a) target;
				final pb.b_2 result = (pb.b_2) argument;
				final com.journeyapps.barcodescanner.b_2 manager = callback.this$0;

				String barcodeImagePath = null;
				// An image is produced only when manager.d is set; otherwise barcodeImagePath
				// stays null and no image extra is added.
				if (manager.d) {
					final pb.q_2 renderedScan = result.b;
					Objects.requireNonNull(renderedScan);
					final YuvImage yuv =
							new YuvImage(
									renderedScan.a.a, renderedScan.b, renderedScan.a.b,
									renderedScan.a.c, null
							);
					final ByteArrayOutputStream output = new ByteArrayOutputStream();
					// Compresses the whole frame, from (0, 0) to its width and height, to JPEG at
					// quality 90 so it can be decoded back as a Bitmap.
					yuv.compressToJpeg(
							new Rect(0, 0, renderedScan.a.b, renderedScan.a.c), 90, output);
					final byte[] compressed = output.toByteArray();
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each side on decode, so a 640x480 frame gives a
					// 320x240 bitmap.
					options.inSampleSize = 2;
					Bitmap barcode = BitmapFactory.decodeByteArray(compressed, 0, compressed.length, options);

					// Rotates by c degrees only when c is non-zero; a zero value keeps the decoded
					// bitmap as it is.
					if (renderedScan.c != 0) {
						int rotation = renderedScan.c;
						Matrix transform = new Matrix();
						transform.postRotate(rotation);
						barcode = Bitmap.createBitmap(barcode, 0, 0,
								barcode.getWidth(), barcode.getHeight(), transform, false);
					}
					try {
						// Writes a uniquely named temp JPEG in the cache directory of manager.a.
						// An IOException is swallowed, which leaves the path null, so the image
						// extra is simply left out.
						File bitmapFile = File.createTempFile("barcodeimage", ".jpg", manager.a.getCacheDir());
						FileOutputStream outputStream = new FileOutputStream(bitmapFile);
						barcode.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
						outputStream.close();
						barcodeImagePath = bitmapFile.getAbsolutePath();
					} catch (IOException e) {
						e.toString();
					}
				}

				// The Intent always carries the result text and format; raw bytes are added only
				// when present and non-empty.
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				intent.addFlags(524288);
				intent.putExtra("SCAN_RESULT", result.a.a);
				intent.putExtra("SCAN_RESULT_FORMAT", result.a.d.toString());
				byte[] rawBytes = result.a.b;
				if (rawBytes != null && rawBytes.length > 0) {
					intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
				}

				// Each metadata value becomes an extra only when its key is present. The UPC/EAN
				// extension is stored as its toString() text and the orientation as an int.
				Map metadata = result.a.e;
				if (metadata != null) {
					if (metadata.containsKey(ja.r_2.UPC_EAN_EXTENSION)) {
						intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(ja.r_2.UPC_EAN_EXTENSION).toString());
					}
					Number orientation = (Number) metadata.get(ja.r_2.ORIENTATION);
					if (orientation != null) {
						intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
					}
					String ecLevel = (String) metadata.get(ja.r_2.ERROR_CORRECTION_LEVEL);
					if (ecLevel != null) {
						intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
					}
					Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(ja.r_2.BYTE_SEGMENTS);
					if (byteSegments != null) {
						// Byte segments get numbered extras in iteration order starting at _0, so
						// three segments give _0, _1 and _2.
						int i = 0;
						for (byte[] byteSegment : byteSegments) {
							intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
							i++;
						}
					}
				}
				if (barcodeImagePath != null) {
					intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath);
				}
				// The result is set on manager.a with RESULT_OK before manager.a() is called.
				manager.a.setResult(Activity.RESULT_OK, intent);
				manager.a();
				break;
			}
			case 17:
				AsyncZipTask.a((AsyncZipTask) target, argument);
				break;

			case 18: {
				com.qiyukf.nimlib.c.d.c.k_2 o = (com.qiyukf.nimlib.c.d.c.k_2) target;
				com.qiyukf.nimlib.c.d.a_2 o1 = (com.qiyukf.nimlib.c.d.a_2) argument;
				com.qiyukf.nimlib.c.b.c.i_2.b(o, o1);
				break;
			}
			case 19:
				com.qiyukf.nimlib.net.a.d.b_2.b_3.a((com.qiyukf.nimlib.net.a.d.b_2.b_3) target, (com.qiyukf.nimlib.net.a.d.a_2.a_3) argument);
				break;

			case 20:
				com.qiyukf.nimlib.net.trace.TraceRoute.a((TraceRoute) target, (String) argument);
				break;
			case 21:
				af_2.b((af_2.a_2) target, (av) argument);
				break;

			case 22:
				com.qiyukf.sentry.android.core.h_2.c((com.qiyukf.sentry.android.core.h_2) target,
						(com.qiyukf.sentry.a.q_2) argument);
				break;
			case 23: {
				final LoginFragment
						outer = (LoginFragment) target;
				final String s = (String) argument;
				final AuthTask authTask = new AuthTask(outer.getActivity());
				// authV2 returns a string map. The map is posted to the fragment's handler in a
				// Message whose what is 2, so the handler processes the reply when it dispatches
				// the message.
				final Map<String, String> result = authTask.authV2(s, true);
				final Message message = new Message();
				message.what = 2;
				message.obj = result;
				outer.handler.sendMessage(message);
				break;
			}
			case 24: {
				final AutomationDeviceDialogFragment
						outer = (AutomationDeviceDialogFragment) target;
				final ActivityBatchTimeBinding binding
						= (ActivityBatchTimeBinding) argument;
				// The dialog's context comes from the binding's root view, and its text comes from
				// the fragment's string resource.
				Context context = binding.getRoot()
						.getContext();
				final OkDialog dialog
						= new OkDialog(context);
				final String msg
						= outer.getString(R.string.automation_device_empty_alert);
				((TextView) dialog.findViewById(R.id.text_message))
						.setText(msg);
				OkDialog.setOkButton(dialog, null, new DismissSheetsAction(dialog, outer), 1);
				dialog.show();
				break;
			}

			default: {
				// Reaches the pager and the tabs through outer.binding and checks it and each view
				// for null, so a fragment without a binding skips the update instead of failing.
				final LobbyFragment outer = (LobbyFragment) target;
				final Integer itemId = (Integer) argument;
				final PanelBinding pagerBinding = outer.binding;
				if (pagerBinding != null) {
					final ViewPager2 pager = (ViewPager2) pagerBinding.pager;
					if (pager != null)
						pager.c(itemId, false);
				}
				final PanelBinding tabsBinding = outer.binding;
				if (tabsBinding != null) {
					final TabLayout tabs = (TabLayout) tabsBinding.tabs;
					if (tabs != null) {
						// A null from tabs.g(itemId) means a() is not called.
						final TabLayout.g_2 tab
								= tabs.g(itemId);
						if (tab != null)
							tab.a();
					}
				}
				break;
			}
		}
	}

	public DispatchTask(com.google.android.exoplayer2.h_2 target
			, com.google.android.exoplayer2.j_2.d_2 argument) {
		kind = 2;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(com.google.android.exoplayer2.j_2 target
			, p_2 argument) {
		kind = 3;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(com.qiyukf.nimlib.net.trace.TraceRoute target, String argument) {
		kind = 20;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(CopyOnWriteArrayList listeners
			, com.google.android.exoplayer2.d_2.b_2 listenerInvocation) {
		kind = 1;
		this.target = listeners;
		this.argument = listenerInvocation;
	}

	public DispatchTask(JobInfoSchedulerService target
			, JobParameters argument) {
		kind = 0;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(t6.h_2.a_2 target, t6.h_2 argument) {
		kind = 10;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(AsyncZipTask OuterZipTask, Object
			listener) {
		kind = 17;
		this.target = OuterZipTask;
		this.argument = listener;
	}

	public DispatchTask(LoginFragment target, String argument) {
		kind = 23;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(i5.m_2.a_2 target, Format argument) {
		kind = 4;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Kind 25 has no case label, so this task runs through the default branch of run().
	 */
	public DispatchTask(final LobbyFragment target, Integer itemId) {
		kind = 25;
		this.target = target;
		this.argument = itemId;
	}

	public DispatchTask(s6.f_2 target, SurfaceTexture argument) {
		kind = 9;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(b_2$a target, pb.b_2 argument) {
		kind = 16;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(
			com.qiyukf.nimlib.net.a.d.b_2.b_3 target
			, com.qiyukf.nimlib.net.a.d.a_2.a_3 argument) {
		kind = 19;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(
			com.google.android.exoplayer2.source.p_2 target
			, m5.v_2 argument) {
		kind = 6;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(
			com.qiyukf.nimlib.c.d.c.k_2 target
			, com.qiyukf.nimlib.c.d.a_2 argument) {
		kind = 18;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(AutomationDeviceDialogFragment target
			, ActivityBatchTimeBinding argument) {
		kind = 24;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(com.google.android.exoplayer2.video.d_2.a_2 target
			, Surface argument) {
		kind = 11;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(s_2 target, w9.b_2 argument) {
		kind = 13;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(b9.p_2 target
			, w9.b_2 argument) {
		kind = 14;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(Map.Entry target, u9.a_2 argument) {
		kind = 15;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(com.google.android.exoplayer2.video.d_2.a_2 target
			, Format argument) {
		kind = 12;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(
			af_2.a_2 target
			, av argument) {
		kind = 21;
		this.target = target;
		this.argument = argument;
	}

	public DispatchTask(
			com.qiyukf.sentry.android.core.h_2 target
			, com.qiyukf.sentry.a.q_2 argument) {
		kind = 22;
		this.target = target;
		this.argument = argument;
	}

}
