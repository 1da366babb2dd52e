// Stand-in for the ads SDK's load error (not served by any registry), the type of AdListener.h's argument.
package com.google.android.gms.ads;

public class k {
}
