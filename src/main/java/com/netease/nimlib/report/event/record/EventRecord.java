/*
 * Stores a keyed string value with a creation time, an end time (-1 until set) and a duration (0
 * unless given). The key-only and key/value/duration constructors stamp the current time, and the
 * third constructor takes createTime from the caller.
 */
package com.netease.nimlib.report.event.record;

public class EventRecord {
    private String key;
    private String value;
    private long createTime;
    private long endTime = -1;
    private long duration = 0;


    public EventRecord(String key){
    	this.key = key;
 		createTime =  System.currentTimeMillis();
    }

    public String getKey() {
		return key;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public EventRecord(String key,String value,long duration){
    	this(key);
    	this.value = value;
		this.duration = duration;
    }
    
    public EventRecord(String key,long createTime,String value){
    	this.key = key;
    	this.value = value;
    	this.createTime = createTime;
    }

	public String getValue() {
		return value;
	}
	public long getCreateTime() {
		return createTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return duration;
	}
}
