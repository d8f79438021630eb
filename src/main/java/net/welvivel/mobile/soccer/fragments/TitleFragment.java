/*
 * Contract for fragments that carry a tab title, which a pager reads to label its pages.
 */
package net.welvivel.mobile.soccer.fragments;

public interface TitleFragment {

    public String getTitle();

    public void setTitle(String title);
}
