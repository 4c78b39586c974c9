/*
 * Holds the shared fields of a statistics report (user and trace ids, outcome, timing, a network
 * snapshot and a typed item list) and turns them into a parameter map or a Parcel. toParams seeds
 * the map with the id keys and then hands it to the subclass's fillParams, whose returned map is
 * the result. Parceling writes and reads the fields in one fixed order, and it rebuilds the item
 * list through the subclass's getCreator. setSuccess and setResultCode keep success and resultCode
 * in step.
 */
package com.netease.nimlib.report.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.AppContextHolder;
import com.netease.nimlib.trace.model.ResultCode;
import com.netease.nimlib.util.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 基础上报数据结构<br>抽象类，不具备实例化能力
 */
public abstract class BaseReport<T extends StatItem> implements Parcelable, Serializable {

    /**
     * Null by default; toParams adds user_id only when this is non-null, and trace_id follows the
     * same rule.
     */
    private String userId = null;
    private String traceId;
    private String remark = null;
    private boolean success = false;
    /**
     * Boxed so that null can mean no outcome has been set; setSuccess and setResultCode each
     * assign both this field and success.
     */
    private Integer resultCode = null;
    private List<T> items;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Set only by initNetworkInfo and not parceled, so an unparceled copy keeps UNKNOWN here and
     * null in connected.
     */
    private NetworkType netType = NetworkType.STAT_NET_TYPE_UNKNOWN;
    private Boolean connected = null;
    private boolean finished = false;


    public BaseReport() {
    }

    public abstract String getEventType();

    public abstract Creator<T> getCreator();


    public long getRetryInterval() {
        return 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseReport that = (BaseReport) o;
        // The network fields and finished take no part here; the compared fields are the same ones
        // hashCode uses.
        return success == that.success && startTime == that.startTime && endTime == that.endTime && Objects.equals(userId, that.userId) && Objects.equals(traceId, that.traceId) && Objects.equals(remark, that.remark) && Objects.equals(resultCode, that.resultCode) && Objects.equals(items, that.items);

    }

    /**
     * 将上报信息转换为可以上报的参数
     *
     * @return 上报参数Map<String, Object>
     */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<>();
        if (getUserId() != null) {
            params.put("user_id", getUserId());
        }
        if (getTraceId() != null) {
            params.put("trace_id", getTraceId());
        }
        // The returned map replaces params, so the id keys survive only if fillParams returns the
        // map it was given or copies them.
        params = fillParams(params);

        return params;
    }

    public abstract Map<String, Object> fillParams(Map<String, Object> map);

    protected void initNetworkInfo() {
        Context context = AppContextHolder.getContext();
        // A snapshot taken at the moment of the call, with the context from AppContextHolder;
        // nothing refreshes it later.
        this.netType = NetworkType.fromNetworkInfo(NetworkUtils.getNetworkInfo(context));
        this.connected = NetworkUtils.isNetworkConnected(context);
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getRemark() {
        return remark;
    }

    public long getDuration() {
        // Uses raw fields. For example, start 1000 and end 1250 give 250, but an unset end (0)
        // with start 1000 gives -1000.
        return endTime - startTime;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, traceId, remark, success, resultCode, items, startTime, endTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel field for field, or every later field is read
        // from the wrong bytes.
        dest.writeString(this.userId);
        dest.writeString(this.traceId);
        dest.writeString(this.remark);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeValue lets a null resultCode survive the round trip, which writeInt could not do.
        dest.writeValue(this.resultCode);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeTypedList(this.items);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        // true stores kSucceed's value and false stores kFailed's value.
        this.resultCode = success ? ResultCode.kSucceed.getValue() : ResultCode.kFailed.getValue();
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Any code other than kSucceed's value, kFailed included, makes success false.
        this.success = (resultCode == ResultCode.kSucceed.getValue());
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public NetworkType getNetType() {
        return netType;
    }

    public Boolean getConnected() {
        return connected;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void readFromParcel(Parcel source) {
        this.userId = source.readString();
        this.traceId = source.readString();
        this.remark = source.readString();
        this.success = source.readByte() != 0;
        this.resultCode = (Integer) source.readValue(Integer.class.getClassLoader());
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        // Reached from the Parcel constructor before the subclass's constructor body runs, so
        // getCreator must not depend on subclass instance fields.
        this.items = source.createTypedArrayList(getCreator());
        this.finished = source.readByte() != 0;
    }

    /**
     * Field initializers run first, so netType and connected keep their defaults after this.
     */
    protected BaseReport(Parcel in) {
        this.readFromParcel(in);
    }

}
