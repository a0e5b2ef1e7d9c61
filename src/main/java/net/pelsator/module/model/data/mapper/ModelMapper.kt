/*
 * Converts model, model-set, tag and tag-type records between network, database and view forms,
 * and builds the grouped tree a model list shows. toVoTypes is the one method with real logic: it
 * buckets readable models by tag id, sends models with no tag or with tags that no longer exist to
 * a shared placeholder bucket, then builds one VoModelType per tag type from those buckets. The
 * rest are field-by-field copies, with tag and id lists kept as JSON strings in the database forms
 * and read back with JsonSerializer. The list variants return an empty list for null input and
 * skip any element whose converter returns null. Methods that need user display names fetch
 * IUserProvider through ARouter at the "/user/provider" path on each call.
 */
package net.pelsator.module.model.data.mapper

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.db.entity.DbModel
import net.pelsator.lib.db.entity.DbModelSet
import net.pelsator.lib.db.entity.DbModelTag
import net.pelsator.lib.db.entity.DbModelTagType
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.baseService.ui.CommonTreeChild
import net.pelsator.module.model.data.entity.NetModelHistory
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import net.pelsator.module.model.data.entity.VoModelTag
import net.pelsator.module.model.data.entity.VoModelType

/**
 * Stateless singleton, so its methods can be called from any caller without setup or ordering
 * constraints.
 */
public object ModelMapper {

    /**
     * Serves as the placeholder tag's id and name and as the tag2Models key for untagged models,
     * so a real tag whose id equals this string would share that bucket.
     */
    private val none = "无标签"

    /**
     * Returns types in the order of netTypes, each holding only tags that belong to it and have at
     * least one model, plus a trailing placeholder tag when some models fit no tag of that type.
     * An empty netTypes returns an immutable empty list before any tags or models are converted.
     */
    public fun toVoTypes(netTypes: List<NetModelTagType>, netTags: List<NetModelTag>, netModels: List<NetModel>): List<VoModelType> {
        if (netTypes.isEmpty()){
            return Collections.emptyList()
        }
        val types = ArrayList<VoModelType>()
        // Must stay a mutable list because the per-type loop removes tags with no models through
        // its iterator.
        val allTags = toVoTags(netTags)
        val allIds = VoModelTag.getTagIds(allTags)
        val allModels = BaseEntityMapper.toVoModels(netModels)
        // Maps tag id to the readable models carrying it; a model with two tags appears in both
        // lists.
        val tag2Models = HashMap<String, MutableList<VoModel>>()
        val noneMoudels = ArrayList<VoModel>()
        tag2Models.put(none, noneMoudels)
        for (model in allModels){
            // Models without read permission are dropped here, so they show up under no type or
            // tag at all.
            if (!model.hasReadAuth) continue
            val tags = model.tag
            // A null tag list throws here; only an empty list routes the model to the placeholder
            // bucket.
            if (tags!!.isEmpty()){
                noneMoudels.add(model)
            }else{
                tags.forEach {
                    var list = tag2Models[it]
                    if (list == null) {
                        list = ArrayList()
                        tag2Models[it] = list
                    }
                    list.add(model)
                }
            }
        }
        //处理垃圾数据-tag被删除,但是还有模型有该tag
        for (tagId in tag2Models.keys){
            // The placeholder key itself is also visited when it is not a real tag id, but its
            // models are already in noneMoudels, so the contains check adds nothing and the list
            // is never changed while it is being iterated.
            if (allIds.contains(tagId)) continue
            val models = tag2Models[tagId]
            models?.forEach {
                if (!noneMoudels.contains(it)){
                    noneMoudels.add(it)
                }
            }
        }
        // Null entries in netTypes are skipped by the safe call, so they produce no VoModelType.
        for (netType in netTypes){
            netType?.run {
                val voTags = ArrayList<VoModelTag>()
                // A null default flag throws here, aborting the whole conversion.
                val voType = VoModelType(id, name, projectId, default!!)
                // Iterates the shared allTags list, so a tag removed for having no models is also
                // gone for every later type.
                val tagCopy = allTags.iterator()
                // A fresh placeholder tag and a fresh copy of the orphan list are made per type,
                // so removals for one type do not affect another.
                val tagNone = VoModelTag(none,none,id, AppBaseCache.getInstance().belongtoId)
                val noneList = ArrayList<CommonTreeChild>()
                noneList.addAll(noneMoudels)
                tagNone.childs = noneList
                while (tagCopy.hasNext()){
                    val tag = tagCopy.next() ?: continue
                    val models = tag2Models[tag.id]
                    if (models == null || models.isEmpty()){
                        tagCopy.remove()
                        continue
                    }
                    // Assigned before the type check, so tags of other types also get their
                    // children set on these shared objects.
                    tag.childs = models as List<CommonTreeChild>?
                    if(tag.type.equals(voType.id)){
                        // Removes models that are already listed under one of this type's tags
                        // from this type's placeholder. Example: a model tagged [t1, deleted] sits
                        // in noneMoudels; under type A, which owns t1, it is removed, while under
                        // type B it stays in the placeholder.
                        tag.childs!!.forEach {
                            if (noneList.contains(it)){
                                noneList.remove(it)
                            }
                        }
                        voTags.add(tag)
                    }
                }
                // Appended last, so the placeholder always follows the type's real tags and is
                // omitted when empty.
                if (noneList.isNotEmpty()){
                    voTags.add(tagNone)
                }
                voType.tags = voTags
                types.add(voType)
            }
        }
        return types
    }

    /**
     * Null input gives an empty mutable list, not Collections.emptyList, because toVoTypes removes
     * from the result.
     */
    private fun toVoTags(netTags: List<NetModelTag>?): MutableList<VoModelTag>{
        val voTags = ArrayList<VoModelTag>()
        netTags ?:return voTags
        netTags.forEach {
            val voTag = toVoTag(it)
            if (voTag != null) {
                voTags.add(voTag)
            }
        }
        return voTags
    }

    /**
     * Copies id, name, type and projectId; children are attached later by toVoTypes.
     */
    private fun toVoTag(netTag: NetModelTag?): VoModelTag? {
        netTag?.run {
            return VoModelTag(netTag.id, netTag.name, netTag.type, netTag.projectId)
        }
        return null
    }

    /**
     * Builds the model key as modelId + "_" + version (for example "m1_3") and derives the file
     * and directory paths from project, model and version. A null version, updatedBy or
     * preprocessed throws, so in practice the result is never null.
     */
    public fun ModelHistoryToModel(net: NetModelHistory, iUserProvider: IUserProvider): VoModel? {
        return VoModel(net.modelId, net.name, net.modelId + "_" + net.version,
                net.modelFile, YZCommonConstants.getModelFile(net.projectId, net.modelId, net.modelFile, net.version!!),
                YZCommonConstants.getModelDir(net.projectId, net.modelId, net.version!!), YZCommonConstants.getModelFileNameDir(net.projectId, net.modelId, net.version!!), net.modelSize, net.projectId, net.version,
                net.tags, false, true, "", "", "", net.updatedAt, net.updatedBy, iUserProvider.getUserShowName(net.updatedBy!!), "", net.id, net.preprocessed!!, net.remark)
    }

    /**
     * Null or empty input returns an immutable empty list; the user provider is looked up once and
     * shared by every element.
     */
    public fun ModelHistoryToModels(netModels: List<NetModelHistory>?): List<VoModel>? {
        if (netModels == null || netModels.isEmpty()) {
            return Collections.emptyList()
        }
        val model = ArrayList<VoModel>()
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        for (netModel in netModels) {
            val mode = ModelHistoryToModel(netModel, userProvider)
            if (mode != null) {
                model.add(mode)
            }
        }
        return model
    }

    /**
     * Tags are stored as a JSON array string; an empty or null string gives an empty list, which
     * matches what toDbModel and VotoDbModel write for no tags.
     */
    public fun fromDbModel(dbModel: DbModel?): NetModel? {
        if (dbModel == null) {
            return null
        }
        var tags: List<String> = ArrayList()
        if (!TextUtils.isEmpty(dbModel.tags)) {
            tags = JsonSerializer.getInstance().fromJsonList(dbModel.tags, String::class.java)
        }
        return NetModel(dbModel.id, dbModel.projectId, dbModel.name, dbModel.modelFile, dbModel.modelSize, tags, dbModel.thumbnail, dbModel.version, dbModel.remark, dbModel.linkId, dbModel.createdAt, dbModel.createdBy, dbModel.updatedAt, dbModel.updatedBy, dbModel.hasReadAuth, dbModel.preprocessed)
    }

    /**
     * Only the stored models JSON is parsed back; modelIds comes out as a new empty list, and the
     * count and flag are fixed at 0 and false.
     */
    public fun fromDbModelSet(dbModelSet: DbModelSet?): VoModelSet? {
        if (dbModelSet == null) {
            return null
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var userShowName = ""
        if (userProvider != null) {
            // Falls back to an empty name when the provider returns null for the creator.
            userShowName = userProvider.getUserNickName(dbModelSet.createdBy) ?: ""
        }
        var models: List<VoModel> = ArrayList()
        if (!TextUtils.isEmpty(dbModelSet.models)) {
            models = JsonSerializer.getInstance().fromJsonList(dbModelSet.models, VoModel::class.java)
        }
        return VoModelSet(dbModelSet.id, dbModelSet.createdAt, dbModelSet.createdBy, userShowName, ArrayList<String>(), models, dbModelSet.name, dbModelSet.projectId, dbModelSet.updatedAt, dbModelSet.updatedBy, 0, false)
    }

    /**
     * Unlike fromDbModel, this builds the view form directly and resolves creator and updater
     * display names; a null createdBy or updatedBy throws before the lookup.
     */
    public fun VofromDbModel(dbModel: DbModel?): VoModel? {
        if (dbModel == null) {
            return null
        }
        var tags: List<String> = ArrayList()
        if (!TextUtils.isEmpty(dbModel.tags)) {
            tags = JsonSerializer.getInstance().fromJsonList(dbModel.tags, String::class.java)
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var createName = ""
        var updateName = ""
        if (userProvider != null) {
            createName = userProvider.getUserShowName(dbModel.createdBy!!) ?: ""
            updateName = userProvider.getUserShowName(dbModel.updatedBy!!) ?: ""
        }
        // The key uses the same id + "_" + version pattern as ModelHistoryToModel, so both sources
        // produce matching keys for the same model version.
        return VoModel(dbModel.id, dbModel.name, dbModel.id + "_" + dbModel.version, dbModel.modelFile, YZCommonConstants.getModelFile(dbModel.projectId, dbModel.id, dbModel.modelFile, dbModel.version), YZCommonConstants.getModelDir(dbModel.projectId, dbModel.id, dbModel.version), YZCommonConstants.getModelFileNameDir(dbModel.projectId, dbModel.id, dbModel.version), dbModel.modelSize, dbModel.projectId, dbModel.version, tags, false, dbModel.hasReadAuth, dbModel.createdAt, dbModel.createdBy, createName, dbModel.updatedAt, dbModel.updatedBy, updateName, "", "", dbModel.preprocessed, "", dbModel.linkId)
    }

    /**
     * Null list gives an immutable empty list; null results from fromDbModel are skipped.
     */
    public fun fromDbModels(dbModels: List<DbModel>?): List<NetModel>? {
        if (dbModels == null) {
            return Collections.emptyList()
        }
        val models = ArrayList<NetModel>()
        for (dbModel in dbModels) {
            val model = fromDbModel(dbModel)
            if (model != null) {
                models.add(model)
            }
        }
        return models
    }

    /**
     * Plain field copy; the tag's type field is the id of the tag type it belongs to, as toVoTypes
     * compares it to the type id.
     */
    public fun fromDbModelTag(dbModelTag: DbModelTag?): NetModelTag? {
        if (dbModelTag == null) {
            return null
        }
        return NetModelTag(dbModelTag.id, dbModelTag.projectId, dbModelTag.name, dbModelTag.type, dbModelTag.createAt, dbModelTag.createBy, dbModelTag.updateAt, dbModelTag.updateBy)
    }

    /**
     * Same null and skip rules as the other list converters.
     */
    public fun fromDbModelTags(dbModelTags: List<DbModelTag>?): List<NetModelTag>? {
        if (dbModelTags == null) {
            return Collections.emptyList()
        }
        val modelTags = ArrayList<NetModelTag>()
        for (dbModelTag in dbModelTags) {
            val modelTag = fromDbModelTag(dbModelTag)
            if (modelTag != null) {
                modelTags.add(modelTag)
            }
        }
        return modelTags
    }

    /**
     * Copies isDefault into the network form's default flag, which toVoTypes later unwraps with
     * !!.
     */
    public fun fromDbModelTagType(dbModelTagType: DbModelTagType?): NetModelTagType? {
        if (dbModelTagType == null) {
            return null
        }
        return NetModelTagType(dbModelTagType.id, dbModelTagType.projectId, dbModelTagType.name, dbModelTagType.isDefault, dbModelTagType.createAt, dbModelTagType.createBy, dbModelTagType.updateAt, dbModelTagType.updateBy)
    }

    public fun fromDbModelTagTypes(dbModelTagTypes: List<DbModelTagType>?): List<NetModelTagType>? {
        if (dbModelTagTypes == null) {
            return Collections.emptyList()
        }
        val modelTagTypes = ArrayList<NetModelTagType>()
        for (dbModelTagType in dbModelTagTypes) {
            val modelTagType = fromDbModelTagType(dbModelTagType)
            if (modelTagType != null) {
                modelTagTypes.add(modelTagType)
            }
        }
        return modelTagTypes
    }

    /**
     * The row id is model.id followed directly by the version, or 0 when null, with no separator:
     * id "m1" with version 2 gives "m12", and a null version gives "m10". Thumbnail, remark, link
     * id and updatedBy are written as empty strings, so those columns are not carried over from
     * the view form.
     */
    public fun VotoDbModel(model: VoModel?): DbModel? {
        if (model == null) {
            return null
        }
        val tags = model.tag
        val builderTags: String
        // Null or empty tags become an empty string, which fromDbModel reads back as an empty
        // list.
        builderTags = if (tags != null && !tags.isEmpty()) {
            JsonSerializer.getInstance().serialize(tags)
        } else {
            ""
        }
        return DbModel(model.id + (if (model.version == null) 0 else model.version)!!, model.id, model.projectId,
                model.name, model.modelFileId, (if (model.modelSize == null) 0 else model.modelSize)!!, builderTags, "", (if (model.version == null) 0 else model.version)!!, "", "",
                model.createdAt, model.createdBy, model.updatedAt, "", model.hasReadAuth, model.preprocessed)
    }

    /**
     * Null list gives an immutable empty list.
     */
    public fun VotoDbModels(models: List<VoModel>?): List<DbModel>? {
        if (models == null) {
            return Collections.emptyList()
        }
        val dbModels = ArrayList<DbModel>()
        for (model in models) {
            val dbModel = VotoDbModel(model)
            if (dbModel != null) {
                dbModels.add(dbModel)
            }
        }
        return dbModels
    }

    /**
     * Uses the same concatenated row id as VotoDbModel, so both writers produce the same key for
     * one model version. Null size and version default to 0 and null authorized to false, but a
     * null preprocessed throws.
     */
    public fun toDbModel(model: NetModel?): DbModel? {
        if (model == null) {
            return null
        }
        val tags = model.tags
        val builderTags: String
        builderTags = if (tags != null && !tags.isEmpty()) {
            JsonSerializer.getInstance().serialize(tags)
        } else {
            ""
        }
        return DbModel(model.id + (if (model.version == null) 0 else model.version)!!, model.id, model.projectId,
                model.name, model.modelFile, (if (model.modelSize == null) 0 else model.modelSize)!!, builderTags, model.thumbnail, (if (model.version == null) 0 else model.version)!!, model.remark, model.linkId,
                model.createdAt, model.createdBy, model.updatedAt, model.updatedBy, (if (model.authorized == null) false else model.authorized)!!, model.preprocessed!!)
    }

    /**
     * Null list gives an immutable empty list; elements are converted in order.
     */
    public fun toDbModels(models: List<NetModel>?): List<DbModel>? {
        if (models == null) {
            return Collections.emptyList()
        }
        val dbModels = ArrayList<DbModel>()
        for (model in models) {
            val dbModel = toDbModel(model)
            if (dbModel != null) {
                dbModels.add(dbModel)
            }
        }
        return dbModels
    }

    /**
     * Both the id list and the model list are stored as JSON strings, each written as an empty
     * string when null or empty.
     */
    public fun toDbModelSet(modelSet: VoModelSet?): DbModelSet? {
        if (modelSet == null) {
            return null
        }
        val modelIds = modelSet.modelIds
        val builderIds: String
        builderIds = if (modelIds != null && !modelIds.isEmpty()) {
            JsonSerializer.getInstance().serialize(modelIds)
        } else {
            ""
        }
        val models = modelSet.models
        val builderModels = if (models != null && !models.isEmpty()) {
            JsonSerializer.getInstance().serialize(models)
        } else {
            ""
        }
        return DbModelSet(modelSet.id, modelSet.projectId, modelSet.createdAt, modelSet.createdBy, modelSet.name, //ids
                builderIds, modelSet.updatedAt, modelSet.updatedBy, //models
                builderModels)
    }

    /**
     * Null list gives an immutable empty list.
     */
    public fun toDbModelSets(modelSets: List<VoModelSet>?): List<DbModelSet>? {
        if (modelSets == null) {
            return Collections.emptyList()
        }
        val dbModels = ArrayList<DbModelSet>()
        for (modelSet in modelSets) {
            val dbModel = toDbModelSet(modelSet)
            if (dbModel != null) {
                dbModels.add(dbModel)
            }
        }
        return dbModels
    }

    /**
     * Plain field copy back to the database form, the reverse of fromDbModelTag.
     */
    public fun toDbModelTag(netModelTag: NetModelTag?): DbModelTag? {
        if (netModelTag == null) {
            return null
        }
        return DbModelTag(netModelTag.id, netModelTag.projectId, netModelTag.name, netModelTag.type, netModelTag.createAt, netModelTag.createBy, netModelTag.updateAt, netModelTag.updateBy)
    }

    public fun toDbModelTags(netModelTags: List<NetModelTag>?): List<DbModelTag>? {
        if (netModelTags == null) {
            return Collections.emptyList()
        }
        val dbModelTags = ArrayList<DbModelTag>()
        for (netModelTag in netModelTags) {
            val modelTag = toDbModelTag(netModelTag)
            if (modelTag != null) {
                dbModelTags.add(modelTag)
            }
        }
        return dbModelTags
    }

    /**
     * A null default flag throws here rather than being stored.
     */
    public fun toDbModelTagType(netModelTagType: NetModelTagType?): DbModelTagType? {
        if (netModelTagType == null) {
            return null
        }
        return DbModelTagType(netModelTagType.id, netModelTagType.projectId, netModelTagType.name, netModelTagType.default!!, netModelTagType.createAt, netModelTagType.createBy, netModelTagType.updateAt, netModelTagType.updateBy)
    }

    /**
     * Null list gives an immutable empty list; one null default flag in any element aborts the
     * whole list.
     */
    public fun toDbModelTagTypes(netModelTagTypes: List<NetModelTagType>?): List<DbModelTagType>? {
        if (netModelTagTypes == null) {
            return Collections.emptyList()
        }
        val dbModelTagTypes = ArrayList<DbModelTagType>()
        for (netModelTagType in netModelTagTypes) {
            val modelTagType = toDbModelTagType(netModelTagType)
            if (modelTagType != null) {
                dbModelTagTypes.add(modelTagType)
            }
        }
        return dbModelTagTypes
    }
}
