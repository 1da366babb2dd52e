// Stand-in for the ads SDK's load error (not served by any registry), the type of c.h's argument.
package com.google.android.gms.ads;

public class k {
}
