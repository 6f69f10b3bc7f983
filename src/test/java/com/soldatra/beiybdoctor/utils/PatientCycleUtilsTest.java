/*
 * Runs PatientCycleUtils and PatientExtraUtils under Robolectric against fixed inputs. cycle()
 * puts each date field on its own January 2026 day, so the day a getter prints shows which field
 * it read. The first test walks every state against every step and checks dates, plan flags,
 * titles and hints together. The other two check name and state lookups and the extra record's
 * picker lists and titles.
 */
package com.soldatra.beiybdoctor.utils;

import static org.junit.Assert.assertEquals;

import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The rules of the cycle screens: which of a step's two dates (planned or actual) a cycle at a
 * given state shows, and the titles and hints that go with them; and the extra record's picker data.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientCycleUtilsTest {
    /**
     * Ordered as the cycle advances; index s is also the row of the expected table in the first
     * test, so the two orders must match.
     */
    private static final String[] STATES = {"archive", "start", "quluan", "yizhi", "yanyun", "end"};

    /** Each date field a different day of January 2026: archived 1, plans 2..5, actual 12..15. */
    private static PatientCycleInfoResultBean.DiseaseProcessBean cycle(String state) {
        PatientCycleInfoResultBean.DiseaseProcessBean bean = new PatientCycleInfoResultBean.DiseaseProcessBean();
        bean.state = state;
        bean.archived_at = jan(1);
        bean.plan_started_at = jan(2);
        bean.plan_quluan_at = jan(3);
        bean.plan_yizhi_at = jan(4);
        bean.plan_yanyun_at = jan(5);
        bean.started_at = jan(12);
        bean.quluan_at = jan(13);
        bean.yizhi_at = jan(14);
        bean.yanyun_at = jan(15);
        return bean;
    }

    /**
     * clear() wipes the current time and milliseconds that getInstance fills in, so jan(d) is one
     * exact instant, 10:00 on that day in the default time zone.
     */
    private static long jan(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, day, 10, 0);
        return c.getTimeInMillis();
    }

    /** Steps after the current one show their planned date, the others their actual one. */
    @Test
    public void stepsAheadShowTheirPlannedDates() {
        // One row per state and one column per step 0..4 (archive, start, quluan, yizhi, yanyun):
        // a state shows actual dates up to its own step and planned ones after it, so quluan shows
        // 12, 13, then 04, 05; end shows all actual dates, and step 0 always shows archived_at.
        String[][] shown = {
                {"01", "02", "03", "04", "05"},
                {"01", "12", "03", "04", "05"},
                {"01", "12", "13", "04", "05"},
                {"01", "12", "13", "14", "05"},
                {"01", "12", "13", "14", "15"},
                {"01", "12", "13", "14", "15"}};
        for (int s = 0; s < STATES.length; s++) {
            PatientCycleInfoResultBean.DiseaseProcessBean bean = cycle(STATES[s]);
            for (int step = 0; step < 5; step++) {
                String day = shown[s][step];
                // Planned days are 02..05 and actual ones 12..15, all two digits, so a string
                // compare below "10" spots a plan; step 0 is left out because its 01 is
                // archived_at, which counts as actual.
                boolean plan = day.compareTo("10") < 0 && step > 0;
                String at = STATES[s] + " step " + step;
                assertEquals(at, "2026.01." + day, PatientCycleUtils.getYMDDateStr(step, bean));
                assertEquals(at, "2026-01-" + day, PatientCycleUtils.getDateStrByState(step, bean));
                assertEquals(at, plan, PatientCycleUtils.getDateIsPlanByState(step, bean));
                String[] names = {"建档", "启动", "取卵", "移植", "验孕"};
                assertEquals(at, plan ? "计划时间" : names[step] + "时间", PatientCycleUtils.getDateTitleStr(step, STATES[s]));
                String full = (plan ? "计划" : "") + names[step] + "时间";
                assertEquals(at, full, PatientCycleUtils.getDateFullTitleStr(step, STATES[s]));
                // For example, start at step 2 gives 请选择计划取卵时间.
                assertEquals(at, "请选择" + full, PatientCycleUtils.getDateHintStr(step, STATES[s]));
            }
        }
        assertEquals("验孕资料", PatientCycleUtils.getFollowUpInfoTitleStr(4));
        // In yizhi, step 4 still reads the planned yanyun date, so clearing that field makes the
        // shown date empty.
        PatientCycleInfoResultBean.DiseaseProcessBean unknown = cycle("yizhi");
        unknown.plan_yanyun_at = null;
        assertEquals("", PatientCycleUtils.getYMDDateStr(4, unknown));
    }

    /** A state's name, the test result standing in for 验孕, and back from a name to a state. */
    @Test
    public void statesAndTheirNames() {
        // The second argument only matters for yanyun, where a non-empty value replaces the name;
        // archive and end ignore it.
        assertEquals("建档", PatientCycleUtils.getCycleNameByState("archive", "阳性"));
        assertEquals("移植", PatientCycleUtils.getCycleNameByState("yizhi", ""));
        assertEquals("验孕", PatientCycleUtils.getCycleNameByState("yanyun", ""));
        assertEquals("验孕+", PatientCycleUtils.getCycleNameByState("yanyun", "验孕+"));
        assertEquals("已结束", PatientCycleUtils.getCycleNameByState("end", "阴性"));

        // The three arrays are matched by index; the two state spellings differ only for
        // archive/archived and start/started, and 其他 maps to end.
        String[] titles = {"建档", "启动", "取卵", "移植", "验孕", "周期", "验孕+", "验孕-", "其他"};
        String[] states = {"archive", "start", "quluan", "yizhi", "yanyun", "period", "yanyun_plus", "yanyun_minus", "end"};
        String[] newStates = {"archived", "started", "quluan", "yizhi", "yanyun", "period", "yanyun_plus", "yanyun_minus", "end"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(states[i], PatientCycleUtils.getCycleStateByTitle(titles[i]));
            assertEquals(newStates[i], PatientCycleUtils.getCycleNewStateByTitle(titles[i]));
        }
    }

    /** The extended record's pickers: two blank rows around the values, and their titles. */
    @Test
    public void theExtraRecordsPickerData() {
        assertEquals(Arrays.asList("", "", "1", "2", "3", "", ""), PatientExtraUtils.getNumber(1, 3));
        assertEquals(9, PatientExtraUtils.getXsh().size());
        assertEquals("1周2次~1周3次", PatientExtraUtils.getXsh().get(4));
        // The expected years come from the clock at run time, so this holds in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(Arrays.asList("", "", (year - 1) + "年", year + "年", "", ""), PatientExtraUtils.getYearAhead_1());
        assertEquals("选择性生活频率", PatientExtraUtils.getTitleOne(1));
        assertEquals("选择月经经期(天)", PatientExtraUtils.getTitleOne(3));
        assertEquals("请选择", PatientExtraUtils.getTitleOne(4));
        assertEquals("设置妻子上次月经日期", PatientExtraUtils.getTitleThree(3));
        assertEquals("设置丈夫体重(kg)", PatientExtraUtils.getTitleThree(5));
        assertEquals("请选择", PatientExtraUtils.getTitleThree(0));
    }
}
