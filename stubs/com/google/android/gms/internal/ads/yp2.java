// Stand-in for the ads SDK's click listener type (not served by any registry); nothing is ever
// clicked here.
package com.google.android.gms.internal.ads;

public interface yp2 {
}
