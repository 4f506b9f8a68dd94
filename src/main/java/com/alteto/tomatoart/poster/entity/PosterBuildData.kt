/*
 * Carries the host's poster input across an Intent as a Parcelable. The private Parcel
 * constructors read fields back in the same order writeToParcel writes them, and the nested
 * Student is written with writeParcelable alone and with writeTypedList in a list.
 */
package com.alteto.tomatoart.poster.entity

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * 海报生成构建数据，由宿主放入 Intent.
 */
@Keep
class PosterBuildData(
        var pictures: List<String>? = null,
        var title: String? = null,
        var student: Student? = null,
        var students: List<Student>? = null,
        var appraise: String? = null
) : Parcelable {

    /**
     * The read order must match writeToParcel field for field, because reading one field out of
     * place shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readParcelable(Student::class.java.classLoader),
            parcel.createTypedArrayList(Student.CREATOR),
            parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(pictures)
        dest.writeString(title)
        // writeParcelable also records the class name, which readParcelable resolves with
        // Student's class loader; a null student is read back as null.
        dest.writeParcelable(student, flags)
        // Paired with createTypedArrayList(Student.CREATOR), so a null list is read back as null.
        dest.writeTypedList(students)
        dest.writeString(appraise)
    }

    override fun describeContents(): Int = 0

    @Keep
    class Student(var name: String? = null, var age: String? = null, var schoolName: String? = null) : Parcelable {

        /**
         * Reads name, age and schoolName in their write order.
         */
        private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(age)
            dest.writeString(schoolName)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Student> {
                override fun createFromParcel(parcel: Parcel) = Student(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Student>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PosterBuildData> {
            override fun createFromParcel(parcel: Parcel) = PosterBuildData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PosterBuildData>(size)
        }
    }
}
