// Stand-in for the helper library (com.helper): network callback shapes.
package com.helper.callback;

public interface NetworkListener {

    /** Handle that re-issues a failed request. */
    interface Retry {
        void retry();
    }
}
