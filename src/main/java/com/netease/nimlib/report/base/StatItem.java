package com.netease.nimlib.report.base;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * One item of a report, written to the report's parcel with it.
 */
public interface StatItem extends Parcelable, Serializable {
}
