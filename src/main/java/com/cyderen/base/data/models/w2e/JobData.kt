/*
 * Holds one job record parsed from JSON through the Gson field names and lets it travel between
 * Android components as a Parcelable. The parcel constructor and writeToParcel form a matched
 * pair: the constructor must read every field in exactly the order, and with exactly the
 * null-marker scheme, that writeToParcel writes. The CREATOR companion hands parcels to that
 * constructor, and taskList travels in the parcel like the other fields.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class JobData(
    @b_2("_id") val id:String = "",
    @b_2("payerId") val payerId: String? = "",
    @b_2("title") val title: String? = "",
    @b_2("description") val description: String? = "",
    @b_2("chips") val chips: List<String>? = emptyList(),
    @b_2("image") val image: String? = "",
    @b_2("onAlreadyCompleted") val completeText: String? = "",
    @b_2("onComplete") val successText: String? = "",
    @b_2("status") val status: String? = "",
    @b_2("isPaidOut") val isPaidOut:Boolean ? =false,
    @b_2("tasks") val tasks: List<Task>? = emptyList(),
    @b_2("payout") val payout: PayoutData? = null,
    @b_2("jobType") val jobType:String? = "",

    var taskList : List<TaskData> ? = emptyList()


):Parcelable {
   /**
    * Reads fields in the same order writeToParcel writes them, so adding, removing or reordering a
    * field on one side without the other shifts every later read onto the wrong bytes.
    */
   constructor(parcel: Parcel) : this(
        parcel.readString()!!,
       parcel.readString(),
       parcel.readString(),
       parcel.readString(),
       parcel.createStringArrayList(),
       parcel.readString(),
       parcel.readString(),
       parcel.readString(),
       parcel.readString(),
       if (parcel.readInt() == 0) null else parcel.readInt() != 0,
       // lists are written as a size followed by the bare elements
       if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
           ArrayList<Task>(count).apply {
               // Each element is rebuilt by Task's own creator, which must consume exactly what
               // Task.writeToParcel wrote.
               repeat(count) { add(Task.CREATOR.createFromParcel(parcel)) }
           }
       },
       if (parcel.readInt() == 0) null else parcel.let {
           // Payout is read only when the presence flag before it is nonzero, mirroring the null
           // check when writing.
           PayoutData.CREATOR.createFromParcel(it)
       },
       parcel.readString(),
       if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
           ArrayList<TaskData>(count).apply {
               repeat(count) { add(TaskData.CREATOR.createFromParcel(parcel)) }
           }
       }
   )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(payerId)
            writeString(title)
            writeString(description)
            writeStringList(chips)
            writeString(image)
            writeString(completeText)
            writeString(successText)
            writeString(status)
            // A nullable Boolean becomes a presence flag and then a value, e.g. false is written
            // as 1,0 and null as a lone 0.
            when (isPaidOut) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (isPaidOut) 1 else 0)
                }
            }
            // A null list writes only 0, while an empty list writes 1,0 and is read back as an
            // empty ArrayList rather than null.
            when (tasks) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(tasks.size)
                    tasks.forEach { it.writeToParcel(this, flags) }
                }
            }
            when (payout) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    payout.writeToParcel(this, flags)
                }
            }


            // jobType sits between payout and taskList because the constructor reads it at that
            // position.
            writeString(jobType)

            // Copying the var into a local lets the null check smart-cast it.
            when (val list = taskList) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(list.size)
                    list.forEach { it.writeToParcel(this, flags) }
                }
            }

        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobData> {
        override fun createFromParcel(parcel: Parcel): JobData {
            return JobData(parcel)
        }

        override fun newArray(size: Int): Array<JobData?> {
            return arrayOfNulls(size)
        }
    }
}
