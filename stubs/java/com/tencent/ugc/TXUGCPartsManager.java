// Stand-in for the Tencent UGC SDK: the recorder's store of recorded segments.
package com.tencent.ugc;

public class TXUGCPartsManager {

    public void deleteAllParts() {
        // The stand-in recorder writes straight to the final video path and keeps no segments.
    }
}
