// Stand-in for waynell's videolist (not served here): a list item that can be made the active one (e.g. the playing video) and stopped again.
package com.waynell.videolist.visibility.b;

import android.view.View;

public interface a {
    /** 成为当前项 */
    void a(View newActiveView, int newActiveViewPosition);

    /** 不再是当前项 */
    void b(View currentView, int position);
}
