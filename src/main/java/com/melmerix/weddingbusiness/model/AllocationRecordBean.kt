/*
 * Carries one allocation record between Android components by flattening it into a Parcel and
 * rebuilding it from one. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The platform rebuilds instances
 * through the CREATOR companion, which calls that constructor. The three item lists are written
 * and read through AllocationRecordItemBean's own creator.
 */
package com.melmerix.weddingbusiness.model

import android.os.Parcel
import android.os.Parcelable
import com.melmerix.weddingbusiness.adapter.AllocationRecordItemBean

class AllocationRecordBean() : Parcelable {

    var Id: String? = null
    var Name: String? = null
    var Phone: String? = null
    var Weddtime: String? = null
    var TableNumber: String? = null
    var MealMark: String? = null
    var AreaId: String? = null
    var Area: String? = null
    var SFFP : Int? = null
    var JDData : List<AllocationRecordItemBean>? = null
    var HQData : List<AllocationRecordItemBean>? = null
    var HSData : List<AllocationRecordItemBean>? = null

    constructor(parcel: Parcel) : this() {
        Id = parcel.readString()
        Name = parcel.readString()
        Phone = parcel.readString()
        Weddtime = parcel.readString()
        TableNumber = parcel.readString()
        MealMark = parcel.readString()
        AreaId = parcel.readString()
        Area = parcel.readString()
        // SFFP goes through writeValue and readValue, so a null written here reads back as null,
        // and the safe cast keeps it null instead of throwing.
        SFFP = parcel.readValue(Int::class.java.classLoader) as? Int
        // The bare AllocationRecordItemBean here is that class's companion object, used as the
        // creator for each list item. A null list written by writeTypedList reads back as null.
        JDData = parcel.createTypedArrayList(AllocationRecordItemBean)
        HQData = parcel.createTypedArrayList(AllocationRecordItemBean)
        HSData = parcel.createTypedArrayList(AllocationRecordItemBean)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Id)
        parcel.writeString(Name)
        parcel.writeString(Phone)
        parcel.writeString(Weddtime)
        parcel.writeString(TableNumber)
        parcel.writeString(MealMark)
        parcel.writeString(AreaId)
        parcel.writeString(Area)
        parcel.writeValue(SFFP)
        parcel.writeTypedList(JDData)
        parcel.writeTypedList(HQData)
        parcel.writeTypedList(HSData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllocationRecordBean> {
        override fun createFromParcel(parcel: Parcel): AllocationRecordBean {
            return AllocationRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<AllocationRecordBean?> {
            return arrayOfNulls(size)
        }
    }

}
