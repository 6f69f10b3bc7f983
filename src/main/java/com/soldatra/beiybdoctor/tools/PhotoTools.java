/*
 * Declares a static deleteFiles method that takes a list of path strings.
 */
package com.soldatra.beiybdoctor.tools;

import java.util.List;

public class PhotoTools {

    public static void deleteFiles(List<String> list){
    }


}
