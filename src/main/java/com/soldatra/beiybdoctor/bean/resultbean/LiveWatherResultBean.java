/*
 * Holds a total visit count and a list of Wathcer entries, each carrying a staff name, all
 * reachable through accessors.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class LiveWatherResultBean {

    /**
     * Package-private, unlike the other fields, so code outside this package must use the
     * accessors.
     */
    List<Wathcer> recent_watch_staffs;

    public int getTotal_visit() {
        return total_visit;
    }

    public void setTotal_visit(int total_visit) {
        this.total_visit = total_visit;
    }

    public List<Wathcer> getRecent_watch_staffs() {
        return recent_watch_staffs;
    }

    public void setRecent_watch_staffs(List<Wathcer> recent_watch_staffs) {
        this.recent_watch_staffs = recent_watch_staffs;
    }

    public int total_visit;

    /**
     * A non-static inner class, so each Wathcer needs an enclosing LiveWatherResultBean and is
     * created with outer.new Wathcer().
     */
    public class Wathcer{

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String staff_name;
    }
}
