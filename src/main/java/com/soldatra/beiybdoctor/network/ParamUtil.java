/*
 * Hands out a new empty HashMap on every call, so no two callers share or change the same
 * parameter map.
 */
package com.soldatra.beiybdoctor.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数工具类
 */

public class ParamUtil {



    public static Map<String,String> getPatams(){
        Map<String,String> map = new HashMap<String,String>();
        return map;
    }
}
