/*
 * Carries task filter criteria (task state, delay state, and created and closed date ranges) and
 * lets them pass between Android components as a Parcelable. The parcel constructor reads the six
 * fields in exactly the order writeToParcel writes them, the two ints first and then the four
 * strings. The CREATOR companion rebuilds instances from that stream. Its equals, hashCode and
 * toString all cover the same six fields, so two filters with the same criteria compare equal.
 */
package net.pelsator.module.task.model.entity

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.task.model.TasksDelayEnum
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.TasksScreenEnum

/**
 * Data used for filtering and screening.
 */
class VoTaskScreen : Parcelable, VoObject {

    /** Task status. */
    var taskState : Int

    /** Task delay status.  */
    var taskDelayState : Int

    /** Created start date.  */
    var createFrom : String?

    /** Created end date.  */
    var createTo : String?

    /** Closed start date.  */
    var endFrom : String?

    /** Closed end date.  */
    var endTo : String?

    /**
     * Instantiates a new Vo task screen.
     *
     * @param taskState      the state of the task.
     * @param taskDelayState the delay status of the task.
     * @param createFrom     the created start date.
     * @param createTo       the created end date.
     * @param endFrom        the closed start date.
     * @param endTo          the closed end date.
     */
    constructor(taskState : Int = TasksScreenEnum.ALL.key, taskDelayState : Int = TasksDelayEnum.ALL.key, createFrom : String? = "", createTo : String? = "", endFrom : String? = "", endTo : String? = "") {
        this.taskState = taskState
        this.taskDelayState = taskDelayState
        this.createFrom = createFrom
        this.createTo = createTo
        this.endFrom = endFrom
        this.endTo = endTo
    }

    /**
     * A call with no arguments picks this constructor rather than the defaulted one above, since
     * Kotlin prefers the overload that needs no default values; here taskState comes from
     * TasksEnum, and the other constructor's defaults apply only when at least one argument is
     * passed.
     */
    constructor() {
        this.taskState = TasksEnum.ALL.key
        this.taskDelayState = TasksDelayEnum.ALL.key
        this.createFrom = ""
        this.createTo = ""
        this.endFrom = ""
        this.endTo = ""
    }

    /**
     * Reads the fields back in writeToParcel's order; readString may return null, which the
     * nullable date fields accept, and reordering either side would put values into the wrong
     * fields.
     */
    constructor(parcel : Parcel) {
        taskState = parcel.readInt()
        taskDelayState = parcel.readInt()
        createFrom = parcel.readString()
        createTo = parcel.readString()
        endFrom = parcel.readString()
        endTo = parcel.readString()
    }

    override fun writeToParcel(parcel : Parcel, i : Int) {
        parcel.writeInt(taskState)
        parcel.writeInt(taskDelayState)
        parcel.writeString(createFrom)
        parcel.writeString(createTo)
        parcel.writeString(endFrom)
        parcel.writeString(endTo)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() : Int {
        return 0
    }

    override fun toString() : String {
        return "VoTaskScreen(taskState=$taskState, taskDelayState=$taskDelayState, createFrom=$createFrom, createTo=$createTo, endFrom=$endFrom, endTo=$endTo)"
    }

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (other !is VoTaskScreen) return false

        if (taskState != other.taskState) return false
        if (taskDelayState != other.taskDelayState) return false
        if (createFrom != other.createFrom) return false
        if (createTo != other.createTo) return false
        if (endFrom != other.endFrom) return false
        if (endTo != other.endTo) return false

        return true
    }

    /**
     * Folds the fields in equals order as 31 times the running value plus the next field, and a
     * null date adds 0; for example, taskState 1 and taskDelayState 2 give 31*1+2 = 33 at the
     * first step.
     */
    override fun hashCode() : Int {
        var result = taskState
        result = 31 * result + taskDelayState
        result = 31 * result + (createFrom?.hashCode() ?: 0)
        result = 31 * result + (createTo?.hashCode() ?: 0)
        result = 31 * result + (endFrom?.hashCode() ?: 0)
        result = 31 * result + (endTo?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as a static field of that name, which
     * Android's Parcelable machinery looks up to unmarshal this class.
     */
    companion object CREATOR : Parcelable.Creator<VoTaskScreen> {
        override fun createFromParcel(parcel : Parcel) : VoTaskScreen {
            return VoTaskScreen(parcel)
        }

        /**
         * Returns an all-null array of size i for the framework to fill when it unparcels arrays
         * of this type.
         */
        override fun newArray(i : Int) : Array<VoTaskScreen?> {
            return arrayOfNulls(i)
        }
    }
}
