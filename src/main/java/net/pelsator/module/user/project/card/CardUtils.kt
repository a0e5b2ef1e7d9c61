/*
 * Builds the user's card group for a given belongtoId, made of the added cards and the other
 * available cards. obtainUserCardGroup reads a cached JSON group for that id and the current user.
 * When nothing is cached, it creates a default group holding every CardEnum card. Either group
 * then passes through filterCard, which drops the notice, dynamic and model cards when their
 * matching function key is missing. It appends those cards to the other list when the key exists
 * but neither list holds them. Icons and provider strings come from fixed per-key lookups.
 */
package net.pelsator.module.user.project.card

import java.util.ArrayList

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.module.baseService.card.CardEnum
import net.pelsator.module.baseService.entity.card.VoCard
import net.pelsator.module.baseService.entity.card.VoCardGroup
import net.pelsator.module.baseService.function.FunctionEnum
import net.pelsator.module.user.R
import net.pelsator.module.user.project.function.FunctionUtils

object CardUtils {

    /**
     * Both getters call getInstance on each access instead of holding a reference.
     */
    private val cacheRepository get() = CacheRepository.getInstance()
    private val appBaseCache get() = AppBaseCache.getInstance()


    fun obtainUserCardGroup(belongtoId:String): VoCardGroup {
        val cardStr = cacheRepository.getProjectUserCacheValueSync(belongtoId, appBaseCache.userId, "CARD_GROUP")

        if (!YZTextUtils.isNull(cardStr)) {
            val voCardGroup = JsonSerializer.getInstance().deserialize(cardStr, VoCardGroup::class.java)
            // Icon values are reassigned from each card's key after deserializing.
            for (voCard:VoCard in voCardGroup.addedCardList) {
                voCard.setIconValue(obtainIconByKey(voCard.cardKey))
            }
            for (voCard:VoCard in voCardGroup.otherCardList) {
                voCard.setIconValue(obtainIconByKey(voCard.cardKey))
            }
            return filterCard(voCardGroup, belongtoId)
        } else {
            // 无缓存时默认添加全部卡片
            val addedCard = ArrayList<VoCard>()
            val otherCard = ArrayList<VoCard>()
            for (card: CardEnum in CardEnum.values()) {
                addedCard.add(VoCard(card.key, card.cardName, obtainIconByKey(card.key), obtainProviderByKey(card.key)))
            }

            return filterCard(VoCardGroup(addedCard, otherCard), belongtoId)
        }
    }

    private fun filterCard(cardGroup:VoCardGroup, belongtoId:String): VoCardGroup {
        //根据模块权限过滤卡片
        //获取功能模块权限
        var   isAnnc:Boolean=false
        var   isDynamic:Boolean=false
        var   isModel:Boolean=false

        // Each Hide flag ends false only when the function key was found and the card appears in
        // neither list. Example: FUNCTION_ANNC is present and neither list has CARD_NOTICE, so
        // isAncHide stays false and addFilterCard appends a fresh notice card to the other list.
        // Without FUNCTION_ANNC the flag stays true and any notice card is dropped.
        var   isAncHide:Boolean=true
        var   isDynamicHide:Boolean=true
        var   isModelHide:Boolean=true

        // Permissions are read for the belongtoId argument of obtainUserCardGroup.
        val voFunctions = FunctionUtils.obtainModuleGroupAllFunction(belongtoId)
        // Repeated function keys only set the same flags again, so duplicates change nothing.
        for (voFunction in voFunctions) {
            if (FunctionEnum.FUNCTION_ANNC.key == voFunction.getKey()) {
                isAnnc =true
                isAncHide=false
            }
            if (FunctionEnum.FUNCTION_MOMENT.key == voFunction.getKey()) {
                isDynamic=true
                isDynamicHide=false
            }
            if (FunctionEnum.FUNCTION_MODEL.key == voFunction.getKey()) {
                isModel=true
                isModelHide=false
            }
        }

        //过滤已经选择的卡片
        val cardList = ArrayList<VoCard>()
        // Cards other than notice, dynamic and model are kept without any function check, in their
        // original order.
        for (item:VoCard in cardGroup.addedCardList) {
            val id = item.cardKey
            if (id == CardEnum.CARD_NOTICE.key) {
                if (isAnnc==true){
                    cardList.add(item)
                    isAncHide=true
                }
            } else if (id == CardEnum.CARD_DYNAMIC.key) {
                if (isDynamic==true) {
                    cardList.add(item)
                    isDynamicHide=true
                }
            } else if (id == CardEnum.CARD_MODEL.key) {
                if(isModel==true){
                    cardList.add(item)
                    isModelHide=true
                }
            } else {
                cardList.add(item)
            }
        }

        //过滤未选择的卡片
        val otherCardList = ArrayList<VoCard>()
        for (item:VoCard in cardGroup.otherCardList) {
            val id = item.cardKey
            if (id == CardEnum.CARD_NOTICE.key) {
                if (isAnnc==true){
                    otherCardList.add(item)
                    isAncHide=true
                }
            } else if (id == CardEnum.CARD_DYNAMIC.key) {
                if (isDynamic==true) {
                    otherCardList.add(item)
                    isDynamicHide=true
                }
            } else if (id == CardEnum.CARD_MODEL.key) {
                if(isModel==true){
                    otherCardList.add(item)
                    isModelHide=true
                }
            } else {
                otherCardList.add(item)
            }
        }

        // Appended cards always follow the kept ones, in the order notice, dynamic, model.
        addFilterCard(isAncHide, otherCardList, CardEnum.CARD_NOTICE)
        addFilterCard(isDynamicHide, otherCardList, CardEnum.CARD_DYNAMIC)
        addFilterCard(isModelHide, otherCardList, CardEnum.CARD_MODEL)

        return VoCardGroup(cardList, otherCardList)
    }
    private fun addFilterCard(isHide:Boolean, otherCardList:MutableList<VoCard>, cardEnum: CardEnum) {
        if (isHide==false) {
            otherCardList.add(VoCard(cardEnum.key, cardEnum.cardName, obtainIconByKey(cardEnum.key), obtainProviderByKey(cardEnum.key)))
        }
    }

    /**
     * Returns -1 for a null or unrecognized key.
     */
    private fun obtainIconByKey(key:String?): Int {
        if (key == CardEnum.CARD_AGENCY.key) {
            return R.drawable.user_ic_agency
        } else if (key == CardEnum.CARD_DYNAMIC.key) {
            return R.drawable.user_ic_dynamic
        } else if (key == CardEnum.CARD_MODEL.key) {
            return R.drawable.user_ic_model
        } else if (key == CardEnum.CARD_NOTICE.key) {
            return R.drawable.user_ic_notice
        } else if (key == CardEnum.CARD_PROJECT_INFORMATION.key) {
            return R.drawable.user_ic_project_information
        } else if (key == CardEnum.CARD_WEATHER.key) {
            return R.drawable.user_ic_weather
        }
        return -1
    }

    /**
     * Returns the resource names as plain text, not resource ids, and an empty string for a null
     * or unrecognized key.
     */
    private fun obtainProviderByKey(key:String?): String {
        if (key == CardEnum.CARD_AGENCY.key) {
            return "R.drawable.user_ic_agency"
        } else if (key == CardEnum.CARD_DYNAMIC.key) {
            return "R.drawable.user_ic_dynamic"
        } else if (key == CardEnum.CARD_MODEL.key) {
            return "R.drawable.user_ic_model"
        } else if (key == CardEnum.CARD_NOTICE.key) {
            return "R.drawable.user_ic_notice"
        } else if (key == CardEnum.CARD_PROJECT_INFORMATION.key) {
            return "R.drawable.user_ic_project_information"
        } else if (key == CardEnum.CARD_WEATHER.key) {
            return "R.drawable.user_ic_weather"
        }
        return ""
    }
}
