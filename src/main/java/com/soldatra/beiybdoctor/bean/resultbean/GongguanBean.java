/*
 * Holds a cat String together with a list of item Strings.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class GongguanBean {

    public String cat;
    public List<String> items;
}
