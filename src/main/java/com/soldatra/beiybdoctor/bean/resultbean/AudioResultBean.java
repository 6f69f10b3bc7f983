/*
 * Holds the AMR URL, the MP3 URL and the filename of one audio result.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class AudioResultBean {

    public String amr_url;
    public String filename;
    public String mp3_url;
}
