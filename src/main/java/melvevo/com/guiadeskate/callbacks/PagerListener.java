/*
 * Told when a Pager becomes selected and when it stops being selected.
 */
package melvevo.com.guiadeskate.callbacks;

import melvevo.com.guiadeskate.components.Pager;

public interface PagerListener {
    public void onPagerSelected(Pager pager);
    public void onPagerDeselected(Pager pager);
}
