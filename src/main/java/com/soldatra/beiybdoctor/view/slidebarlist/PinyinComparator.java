/*
 * Orders GroupMemberBean items by their sort letters with plain string comparison, except that "#"
 * sorts after every other value.
 */
package com.soldatra.beiybdoctor.view.slidebarlist;

import com.soldatra.beiybdoctor.bean.resultbean.GroupMemberBean;

import java.util.Comparator;

/**
 * 按拼音首字母排列列表项，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        // Equal letters give 0, so a stable sort such as Collections.sort keeps their input order.
        // A null o1 letter throws NullPointerException.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        } else {
            // This uses UTF-16 order, so "B" comes before "a".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
