/*
 * Carries a department's id, name and avatar between screens as a Parcelable. The setters fill it,
 * writeToParcel writes the three fields, and CREATOR rebuilds the bean through the Parcel
 * constructor.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A department (or journalist) a question is put to; handed to the ask screen as "BEAN". */
public class PoliticsDeaprtNewBean implements Parcelable {

    private int id;
    private String department;
    private String avatar;

    public PoliticsDeaprtNewBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int, then department, then avatar.
     * Changing one side without the other swaps or misreads fields.
     */
    protected PoliticsDeaprtNewBean(Parcel in) {
        id = in.readInt();
        department = in.readString();
        avatar = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR field so that Android can rebuild the bean from
     * a Parcel.
     */
    public static final Creator<PoliticsDeaprtNewBean> CREATOR = new Creator<PoliticsDeaprtNewBean>() {
        @Override
        public PoliticsDeaprtNewBean createFromParcel(Parcel in) {
            return new PoliticsDeaprtNewBean(in);
        }

        @Override
        public PoliticsDeaprtNewBean[] newArray(int size) {
            return new PoliticsDeaprtNewBean[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        // Zero: the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(department);
        dest.writeString(avatar);
    }
}
