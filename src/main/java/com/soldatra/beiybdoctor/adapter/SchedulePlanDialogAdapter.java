/*
 * Shows one dialog row per schedule slot. Start and end times are shown as "HH:mm", taps on start,
 * end and delete are passed on, and an EditText reads and writes total_count. Rows are recycled,
 * so each bind removes the watcher left by the previous bind. That watcher is kept in the
 * EditText's tag. Then the new value is set and a fresh watcher tied to the current item is added.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.SchedulePlanResultBean;
import com.soldatra.beiybdoctor.utils.TimeUtil;

public class SchedulePlanDialogAdapter extends BaseQuickAdapter<SchedulePlanResultBean.SchedulesBean, BaseViewHolder> {
    public SchedulePlanDialogAdapter() {
        super(R.layout.item_schedule_plan_dialog_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final SchedulePlanResultBean.SchedulesBean item) {
        EditText editText = helper.getView(R.id.tv_num);
        helper.setText(R.id.tv_start_at, TimeUtil.getTimeFormMillis(item.start_at, "HH:mm"))
                .setText(R.id.tv_end_at, TimeUtil.getTimeFormMillis(item.end_at, "HH:mm"))
                .addOnClickListener(R.id.ll_start_at)
                .addOnClickListener(R.id.ll_end_at)
                .addOnClickListener(R.id.ll_delete);
        // Without this removal, setText below would fire the old watcher and write this row's text
        // into the previously bound item, and watchers would pile up.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        // A count of 0 is shown as an empty box.
        editText.setText(item.total_count == 0 ? "" : item.total_count + "");

        //创建新的watcher
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Only a lone "0" is cleared; clear() fires this watcher again with empty text,
                // and the empty check then sets the count to 0.
                if (string.length() == 1 && string.startsWith("0")) {// 禁止第一个数字为0
                    s.clear();
                }
                if (TextUtils.isEmpty(s)) {
                    item.total_count = 0;
                } else {
                    // Anything that is not an int, such as a value above 2147483647, makes
                    // parseInt throw NumberFormatException.
                    item.total_count = Integer.parseInt(string);
                }
            }
        };
        //添加watcher
        editText.addTextChangedListener(textWatcher);
        //保存textWatcher到tag中
        editText.setTag(textWatcher);
    }
}
