/*
 * Shows a payment sheet where the user picks an amount and a payment method, and reports each
 * choice through a PayMoneyDialogLisenter set by the caller. onCreate inflates the layout, finds
 * the views and wires the click handlers. Each amount click first clears every amount highlight
 * via resetMoneyBackg, then reports a value and highlights itself, so only one amount looks
 * selected at a time. The "other" option reveals an EditText whose text is reported as an amount
 * on every change; the pay-method options report a numeric way, and the pay button only calls
 * onPay. Every callback is null-checked, so the listener may be set before or after show, and
 * clicks made without one only change highlights.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class PayMoneyDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;
    private String mMes;
    /**
     * Receives amount, pay-method and pay events; it stays null until setMoneyDialogLisenter is
     * called, and until then the handlers skip reporting.
     */
    PayMoneyDialogLisenter mMoneyDialogLisenter;
    TextView tv_money_10,tv_money_20,tv_money_30,tv_money_other;
    TextView tv_ali_pay,tv_wx_pay,tv_other_pay;
    EditText edt_money;

    /**
     * Amounts arrive as an int equal to the typed value times 100; the handlers below send pay
     * ways 0 and 2.
     */
    public interface PayMoneyDialogLisenter {
        void selectedMoney(int money);
        void selectedPayWay(int way);
        void onPay();
    }
    public void setMoneyDialogLisenter(PayMoneyDialogLisenter lisenter){
        mMoneyDialogLisenter=lisenter;
    }
    public PayMoneyDialog(Context context,String mes) {
        super(context, R.style.NetDialog);
        this.context = context;
        this.mMes=mes;
        // The inflater comes from the passed context so that onCreate can build the content view
        // from the layout resource.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PayMoneyDialog(Context context) {
        super(context, R.style.NetDialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and set as the whole dialog content, and the
        // findViewById calls below only work after this setContentView.
        View view = inflater.inflate(R.layout.dialog_pay_money, null);
        setContentView(view);
        tv_money_10=(TextView)findViewById(R.id.tv_money_10);
        tv_money_20=(TextView)findViewById(R.id.tv_money_20);
        tv_money_30=(TextView)findViewById(R.id.tv_money_30);
        tv_money_other=(TextView)findViewById(R.id.tv_money_other);
        edt_money=(EditText)findViewById(R.id.edt_money);
        tv_money_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMoneyBackg();
                if(mMoneyDialogLisenter!=null){
                    // Preset amounts use the same scale as typed input, so 1000 here matches
                    // typing 10.
                    mMoneyDialogLisenter.selectedMoney(1000);
                }
                tv_money_10.setBackgroundResource(R.drawable.money_round_selected);
                tv_money_10.setTextColor(Color.parseColor("#FFFFFF"));
                // INVISIBLE hides the custom field but keeps its space in the layout, and its text
                // is left as it was, so typing in it later reports that text again.
                edt_money.setVisibility(View.INVISIBLE);
            }
        });
        tv_money_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMoneyBackg();
                if(mMoneyDialogLisenter!=null){
                    mMoneyDialogLisenter.selectedMoney(2000);
                }
                tv_money_20.setBackgroundResource(R.drawable.money_round_selected);
                tv_money_20.setTextColor(Color.parseColor("#FFFFFF"));
                edt_money.setVisibility(View.INVISIBLE);
            }
        });
        tv_money_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMoneyBackg();
                if(mMoneyDialogLisenter!=null){
                    // This third preset reports 5000, which equals typing 50.
                    mMoneyDialogLisenter.selectedMoney(5000);
                }
                tv_money_30.setBackgroundResource(R.drawable.money_round_selected);
                tv_money_30.setTextColor(Color.parseColor("#FFFFFF"));
                edt_money.setVisibility(View.INVISIBLE);
            }
        });
        tv_money_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // let the dialog take focus so the soft keyboard can show
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Asks for the soft keyboard to be shown when the window has focus, so the custom
                // field can be typed into right away.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


                resetMoneyBackg();
                // Choosing "other" does not report an amount by itself; the next edit to the field
                // does.
                edt_money.setVisibility(View.VISIBLE);
                tv_money_other.setBackgroundResource(R.drawable.money_round_selected);
                tv_money_other.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mMoneyDialogLisenter!=null){
                    int money;
                    try {
                        // The typed text becomes an int by multiplying by 100 and truncating, e.g.
                        // "12.5" gives 1250 and "0.015" gives 1.
                        money=(int)(Double.valueOf(s.toString())*100);
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric text, such as after deleting everything, throws and
                        // is ignored, so the last reported amount stands.
                        return;
                    }
                    mMoneyDialogLisenter.selectedMoney(money);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_ali_pay=(TextView)findViewById(R.id.tv_ali_pay);
        tv_wx_pay=(TextView)findViewById(R.id.tv_wx_pay);
        tv_other_pay=(TextView)findViewById(R.id.tv_other_pay);
        tv_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pay-method click also clears the amount highlights before reporting the
                // method.
                resetMoneyBackg();
                if(mMoneyDialogLisenter!=null){
                    mMoneyDialogLisenter.selectedPayWay(0);
                }
                // Restores the unselected background on all three method views so only the clicked
                // one is highlighted.
                resetMoneyPay();
                tv_ali_pay.setTextColor(Color.parseColor("#FFFFFF"));
                tv_ali_pay.setBackgroundResource(R.drawable.money_round_selected);
            }
        });

        tv_other_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMoneyBackg();
                if(mMoneyDialogLisenter!=null){
                    mMoneyDialogLisenter.selectedPayWay(2);
                }
                resetMoneyPay();
                tv_other_pay.setTextColor(Color.parseColor("#FFFFFF"));
                tv_other_pay.setBackgroundResource(R.drawable.money_round_selected);
            }
        });
        // The pay button has no highlight and does not dismiss the dialog; what happens next is
        // left to onPay.
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMoneyDialogLisenter!=null){
                    mMoneyDialogLisenter.onPay();
                }
            }
        });
    }

    /**
     * Returns all four amount views to the unselected background and text color, and the handlers
     * call this before highlighting one so that a single option stays marked.
     */
    private void resetMoneyBackg(){
        tv_money_10.setBackgroundResource(R.drawable.money_round);
        tv_money_20.setBackgroundResource(R.drawable.money_round);
        tv_money_30.setBackgroundResource(R.drawable.money_round);
        tv_money_other.setBackgroundResource(R.drawable.money_round);
        tv_money_10.setTextColor(Color.parseColor("#EFCE73"));
        tv_money_20.setTextColor(Color.parseColor("#EFCE73"));
        tv_money_30.setTextColor(Color.parseColor("#EFCE73"));
        tv_money_other.setTextColor(Color.parseColor("#EFCE73"));

    }
    private void resetMoneyPay(){
        tv_ali_pay.setBackgroundResource(R.drawable.money_round);
        tv_wx_pay.setBackgroundResource(R.drawable.money_round);
        tv_other_pay.setBackgroundResource(R.drawable.money_round);
    }
}
