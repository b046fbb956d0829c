/*
 * Parcelable holder for one merchant's allocation entry: merchant id and name, commission ratio
 * and recommendation status, all kept as nullable strings.
 */
package com.melmerix.weddingbusiness.adapter

import android.os.Parcel
import android.os.Parcelable

class AllocationRecordItemBean() :Parcelable{
    var FacilitatorId:String?=null  //商家id
    var FacilitatorName:String?=null //商家名称
    var Proportion:String?=null  //返佣比例
    var Status:String?=null   //推荐状态  0 待处理  1已经接单

    /**
     * Reads the four strings in the same order that writeToParcel writes them. Changing the order
     * on only one side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        FacilitatorId = parcel.readString()
        FacilitatorName = parcel.readString()
        Proportion = parcel.readString()
        Status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(FacilitatorId)
        parcel.writeString(FacilitatorName)
        parcel.writeString(Proportion)
        parcel.writeString(Status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's creator through a field named CREATOR when it rebuilds the
     * object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AllocationRecordItemBean> {
        override fun createFromParcel(parcel: Parcel): AllocationRecordItemBean {
            return AllocationRecordItemBean(parcel)
        }

        override fun newArray(size: Int): Array<AllocationRecordItemBean?> {
            return arrayOfNulls(size)
        }
    }

}
