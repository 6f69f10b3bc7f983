/*
 * Exception that carries a status code and a message taken from a response body. The constructor
 * stores the code and parses the body's text as JSON. A non-empty DESCRIPTION field wins over a
 * non-empty MESSAGE field. A body that is not JSON becomes the message as it stands.
 */
package com.soldatra.beiybdoctor.network;

import android.text.TextUtils;

import com.soldatra.beiybdoctor.base.BaseModel;
import com.soldatra.beiybdoctor.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerException extends Exception{
    /**
     * Stays empty when the body parses as JSON but neither field has text.
     */
    private String mMessage="";
    private int mCode = 0;

    public ServerException(int code ,Object body) {
        formatJson(code,body);
    }

    public int getCode(){
        return this.mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }


    public void formatJson(int code,Object body) {
        this.mCode = code;
        JSONObject json = null;
        try {
            // Adding the body to an empty string turns a null body into the text "null". That text
            // fails to parse as an object, so the message becomes "null".
            json = new JSONObject("" + body);
        } catch (JSONException e) {
            LogUtil.dmsg("解析抛出异常");
            e.printStackTrace();
        }
        if(json != null) {
            LogUtil.dmsg("解析没有出错");
            String msg = json.optString(BaseModel.MESSAGE);
            if(!TextUtils.isEmpty(msg)){
                LogUtil.dmsg("解析第一种情况");
                mMessage = msg;
            }
            String s = json.optString(BaseModel.DESCRIPTION);
            if(!TextUtils.isEmpty(s)){
                LogUtil.dmsg("解析第二种情况");
                mMessage = s;
            }
        }else{
            LogUtil.dmsg("没有东西，直接取值:"+body);
            mMessage = ""+body;
        }

    }
}
