/*
 * Pairs video lifecycle callbacks with an it2 controller that may be attached later, with both
 * fields guarded by one lock. Callbacks set before the controller are stored, and b applies them
 * when the controller is attached. Callbacks set afterwards are wrapped in a vu2 and passed on at
 * once. A RemoteException from that hand-off is only logged.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.it2;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.vu2;

import javax.annotation.concurrent.GuardedBy;

public final class VideoController
{
	@GuardedBy("lock")
	private it2 b;
	private final Object lock;
	@GuardedBy("lock")
	private VideoLifecycleCallbacks c;
	
	public VideoController() {
		this.lock = new Object();
	}
	
	public final void setVideoLifecycleCallbacks(final VideoLifecycleCallbacks lifecycleCallbacks) {
		// Null callbacks throw before the lock is taken, so c is never set to null.
		com.google.android.gms.common.internal.j.g(lifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
		synchronized (this.lock) {
			this.c = lifecycleCallbacks;
			if (this.b == null) {
				return;
			}
			try {
				this.b.r4(new vu2(lifecycleCallbacks));
			}
			catch (RemoteException ex) {
				kp.c("Unable to call setVideoLifecycleCallbacks on video controller.", ex);
			}
		}
	}
	
	public final void b(final it2 videoController) {
		synchronized (this.lock) {
			this.b = videoController;
			if (this.c != null) {
				// Java monitors are reentrant, so this nested call on the same thread takes the
				// lock again without deadlock.
				this.setVideoLifecycleCallbacks(this.c);
			}
		}
	}
	
	public final it2 c() {
		synchronized (this.lock) {
			return this.b;
		}
	}
	
	public static class VideoLifecycleCallbacks
	{
		public void e() {
		}
		
		public void a() {
		}
		
		public void b(final boolean b) {
		}
		
		public void d() {
		}
		
		public void c() {
		}
	}
}
