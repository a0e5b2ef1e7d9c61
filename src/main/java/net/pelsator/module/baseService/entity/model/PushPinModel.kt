/*
 * Holds one push pin record as seven read-only values and compares it by value. Any constructor
 * that omits res stores 0, and any that omits text stores an empty string. equals and hashCode
 * read the same seven fields, so models that compare equal also hash equal, which keeps them
 * usable in sets and as map keys.
 */
package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.vo.VoObject

class PushPinModel: VoObject {
   val id : String?
   val uuid: List<String>?
   val type: PushPinTypeEnum?
   val delay: Int?
   val finishedAt: String?
   val res: Int
   val text: String?
   constructor(id: String?, uuid: List<String>?, type: PushPinTypeEnum?, delay: Int?, finishedAt: String?, res: Int, text: String?) {
      this.id = id
      this.uuid = uuid
      this.type = type
      this.delay = delay
      this.finishedAt = finishedAt
      this.res = res
      this.text = text
   }

   constructor(id: String?, uuid: List<String>?, type: PushPinTypeEnum?, delay: Int?, finishedAt: String?) {
      this.id = id
      this.uuid = uuid
      this.type = type
      this.delay = delay
      this.finishedAt = finishedAt
      this.res = 0
      this.text = ""
   }

   constructor(id: String?, uuid: List<String>?, type: PushPinTypeEnum?, delay: Int?, finishedAt: String?, text: String?) {
      this.id = id
      this.uuid = uuid
      this.type = type
      this.delay = delay
      this.finishedAt = finishedAt
      this.res = 0
      this.text = text
   }

   /**
    * A call with null as the sixth argument cannot reach this overload, because res is a non-null
    * Int, so it resolves to the text constructor above.
    */
   constructor(id: String?, uuid: List<String>?, type: PushPinTypeEnum?, delay: Int?, finishedAt: String?, res: Int) {
      this.id = id
      this.uuid = uuid
      this.type = type
      this.delay = delay
      this.finishedAt = finishedAt
      this.res = res
      this.text = ""
   }

   override fun equals(other: Any?): Boolean {
      if (this===other) return true
      if (other is PushPinModel){
         if (id!=other.id)return false
         // List equality compares element by element in order, so the same uuids in a different
         // order make two models unequal.
         if (uuid!=other.uuid)return false
         if (type!=other.type)return false
         if (delay!=other.delay)return false
         if (finishedAt!=other.finishedAt)return false
         if (res!=other.res)return false
         if (text!=other.text)return false
      }else{
         return false
      }
      return true
   }

   override fun hashCode(): Int {
      // Null fields add 0 through Kotlin's nullable hashCode. Example: res 5 with every other
      // field null stays 0 through finishedAt, becomes 31 × 0 + 5 = 5 at res, then 31 × 5 + 0 =
      // 155 after text.
      var result: Int = id.hashCode()
      result = 31 * result + uuid.hashCode()
      result = 31 * result + type.hashCode()
      result = 31 * result + delay.hashCode()
      result = 31 * result + finishedAt.hashCode()
      result = 31 * result + res
      result = 31 * result + text.hashCode()
      return result
   }

   override fun toString(): String {
      return "PushPinModel(id=$id, uuid=$uuid, type=$type, delay=$delay, finishedAt=$finishedAt, res=$res, text=$text)"
   }


}
