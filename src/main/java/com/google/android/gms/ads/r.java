package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.it2;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.vu2;

import javax.annotation.concurrent.GuardedBy;

public final class r
{
	@GuardedBy("lock")
	private it2 b;
	private final Object a;
	@GuardedBy("lock")
	private a_2 c;
	
	public r() {
		this.a = new Object();
	}
	
	public final void a(final a_2 lifecycleCallbacks) {
		com.google.android.gms.common.internal.j.g(lifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
		synchronized (this.a) {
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
		synchronized (this.a) {
			this.b = videoController;
			if (this.c != null) {
				this.a(this.c);
			}
		}
	}
	
	public final it2 c() {
		synchronized (this.a) {
			return this.b;
		}
	}
	
	public static class a_2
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
