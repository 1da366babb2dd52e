// Stand-in for the ads SDK's video controller (not served by any registry), the one VideoController drives.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface it2 {
    void r4(vu2 callbacks) throws RemoteException;
}
