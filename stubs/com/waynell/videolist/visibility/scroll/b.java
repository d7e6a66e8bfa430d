// Stand-in for waynell's videolist (not served here): gives the list item at a position and the number of items.
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.b.a;

public interface b {
    /** 该位置的列表项，不是可激活项时为 null */
    a a(int position);

    /** 列表项数 */
    int a();
}
