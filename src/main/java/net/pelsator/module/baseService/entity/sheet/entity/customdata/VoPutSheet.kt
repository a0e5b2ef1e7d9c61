/*
 * Pairs a referId with an untyped value in private fields; the no-argument constructor leaves
 * referId empty and value null.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

class VoPutSheet {
    private var referId: String = ""
    private var value: Any? = null
    constructor(referId:String,value:Any?){
        this.referId = referId
        this.value = value
    }
    constructor()
}
