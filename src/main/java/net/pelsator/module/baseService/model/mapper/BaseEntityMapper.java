/*
 * Turns server transfer objects and stored file records into the view objects the screens use, and
 * turns files and media back the other way. Single-item converters return null for null input. The
 * list converters return Collections.emptyList() for null or empty input and, where they delegate
 * per item, drop items that convert to null. Many converters fetch a user provider or model
 * provider through an ARouter route, to get display names or stored model JSON. File and model
 * paths come from YZCommonConstants, and file download flags come from checking whether the file
 * exists on disk, so results depend on that state at call time. The association and statistic
 * helpers then fold these view objects into grouped VoLink entries and nested count maps.
 */
package net.pelsator.module.baseService.model.mapper;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.json.JsonSerializer;
import net.pelsator.lib.db.entity.DbFile;
import net.pelsator.lib.router.provider.IModelProvider;
import net.pelsator.lib.router.provider.IUserProvider;
import net.pelsator.module.baseService.entity.auth.NetAuth;
import net.pelsator.module.baseService.entity.document.NetDocument;
import net.pelsator.module.baseService.entity.document.NetDocumentAssociate;
import net.pelsator.module.baseService.entity.document.VoDocument;
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate;
import net.pelsator.module.baseService.entity.file.NetFile;
import net.pelsator.module.baseService.entity.file.VoFile;
import net.pelsator.module.baseService.entity.link.NetAssociateEntity;
import net.pelsator.module.baseService.entity.link.VoLink;
import net.pelsator.module.baseService.entity.link.VoLinkEntity;
import net.pelsator.module.baseService.entity.link.VoMultipleModelInfo;
import net.pelsator.module.baseService.entity.media.NetMedia;
import net.pelsator.module.baseService.entity.media.VoMedia;
import net.pelsator.module.baseService.entity.model.NetModel;
import net.pelsator.module.baseService.entity.model.NetModelSet;
import net.pelsator.module.baseService.entity.model.NetSelectionSet;
import net.pelsator.module.baseService.entity.model.NetViewPort;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.baseService.entity.model.VoModelSet;
import net.pelsator.module.baseService.entity.model.VoSelectionSet;
import net.pelsator.module.baseService.entity.model.VoViewPort;
import net.pelsator.module.baseService.entity.statshow.NetStatistic;
import net.pelsator.module.baseService.entity.statshow.NetStatisticItem;
import net.pelsator.module.baseService.entity.statshow.VoStatistic;
import net.pelsator.module.baseService.entity.statshow.VoStatisticTopic;
import net.pelsator.module.baseService.entity.type.ModelAssociateEnum;
import net.pelsator.module.baseService.entity.user.VoUser;

/**
 * All members are static and the class holds no fields, so the only shared state read is
 * AppBaseCache, the routed providers and the local file system.
 */
public class BaseEntityMapper {

    /**
     * NetFile and DbFile are built from the same five values passed in different orders. In this
     * call size comes before name, while in toDbFile the document id is second, so keep each
     * argument aligned with its own constructor when editing.
     */
    public static NetFile fromDbFile(DbFile dbFile) {
        if (null == dbFile) {
            return null;
        }
        return new NetFile(dbFile.getFileId(), dbFile.getFileSize(), dbFile.getName(),
                dbFile.getSuffix(), dbFile.getDocumentId());
    }

    public static DbFile toDbFile(NetFile netFile) {
        if (null == netFile) {
            return null;
        }
        return new DbFile(netFile.getFileId(), netFile.getDocumentId(), netFile.getFileName(), netFile.getFileSize(), netFile.getSuffix());
    }

    /**
     * Builds the file through toVoFile, then overwrites its document id and name with the
     * document's own values. The result therefore shows the document name rather than the file
     * name held by netFile.
     */
    public static VoFile toDocumentVoFile(String projectId, String documentId, String fileName, NetFile netFile) {
        if (netFile == null) {
            return null;
        }
        VoFile voFile = toVoFile(netFile);
        voFile.setDocumentId(documentId);
        voFile.setName(fileName);
        return voFile;
    }
    /**
     * When the file id is null, the document id is used as the file id, so the local path is keyed
     * by the document id. A null size becomes 0. Any other size goes through Integer.valueOf,
     * which throws NumberFormatException on non-numeric text. The project id comes from
     * AppBaseCache rather than from an argument.
     */
    public static VoFile toVoFile(NetFile netFile) {
        if (netFile == null) {
            return null;
        }
        String projectId = AppBaseCache.getInstance().getBelongtoId();
        VoFile voFile = new VoFile(netFile.getFileId() == null ? netFile.getDocumentId() : netFile.getFileId(), netFile.getDocumentId(),
                netFile.getFileName(), netFile.getFileSize() == null ? 0 : Integer.valueOf(netFile.getFileSize()),
                netFile.getSuffix());
        String path = YZCommonConstants.getDocumentFilePath(projectId, voFile.getFileId(), voFile.getSuffix());
        // Only the suffix "xlsx" selects "preview.html" as the preview suffix; every other suffix,
        // including null, selects "preview". The preview path is built exactly like the file path,
        // with this value in place of the file suffix.
        String webFileSuffix = "xlsx".equals(voFile.getSuffix()) ? "preview.html" :"preview";
        String pdfPath = YZCommonConstants.getDocumentFilePath(projectId,voFile.getFileId(),webFileSuffix);
        // The download flag is a snapshot taken by a file-system check on the calling thread, so
        // it goes stale if the file is fetched or deleted later.
        voFile.setDownload(new File(path).exists());
        voFile.setPath(path);
        voFile.setPdfPath(pdfPath);
        return voFile;
    }

    public static List<VoFile> toVoFiles(List<NetFile> netFiles) {
        if (null == netFiles || netFiles.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoFile> voFiles = new ArrayList<>();
        for (NetFile netFile : netFiles) {
            VoFile voFile = toVoFile(netFile);
            if (voFile != null) {
                voFiles.add(voFile);
            }
        }
        return voFiles;
    }

    /**
     * Returns null not only for a null document but also when the "/user/provider" route does not
     * resolve. In that case toVoDocuments returns an empty list even for non-empty input.
     */
    public static VoDocument toVoDocument(NetDocument netDocument) {
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (netDocument == null || userProvider == null) {
            return null;
        }
        String projectId = AppBaseCache.getInstance().getBelongtoId();
        VoFile voFile = toDocumentVoFile(projectId, netDocument.getId(), netDocument.getName(), netDocument.getFile());
        String createAvatar = "";
        String updateAvatar = "";
        String updatedBy = netDocument.getCreatedBy();
        String createdBy = netDocument.getUpdatedBy();
        // Display names are looked up only for non-empty ids; otherwise the empty-string defaults
        // above are kept.
        if (!TextUtils.isEmpty(updatedBy)) {
            updateAvatar = userProvider.getUserShowName(updatedBy);
        }
        if (!TextUtils.isEmpty(createdBy)) {
            createAvatar = userProvider.getUserShowName(createdBy);
        }
        boolean hasDownload = false;
        boolean hasUpload = false;
        // Only the keys "download" and "upload" are read. A later entry with the same key
        // overrides an earlier one. Boolean.parseBoolean yields true only for "true" ignoring
        // case, so null or any other text means false.
        if (netDocument.getAuths() != null) {
            for (NetAuth netAuth : netDocument.getAuths()) {
                if ("download".equals(netAuth.getKey())) {
                    hasDownload = Boolean.parseBoolean(netAuth.getValue());
                } else if ("upload".equals(netAuth.getKey())){
                    hasUpload = Boolean.parseBoolean(netAuth.getValue());
                }
            }
        }
        // A null favorite becomes false, and the document counts as recycled only when
        // getRecycle() equals 1. The arguments are positional, so their order must match
        // VoDocument's constructor.
        VoDocument voDocument = new VoDocument(voFile, netDocument.getId(), netDocument.getName(), netDocument.getType(), netDocument.getCategory(),
                netDocument.getUpdatedAt(), createAvatar, updateAvatar, netDocument.getCreatedAt(), netDocument.getCreatedBy(),
                netDocument.getFavorite() == null ? false : netDocument.getFavorite(), false,
                netDocument.getRecycle() == 1,hasDownload,hasUpload,netDocument.getOrder(),netDocument.getRemark());
        return voDocument;
    }

    public static List<VoDocument> toVoDocuments(List<NetDocument> netDocuments) {
        if (null == netDocuments || netDocuments.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoDocument> voDocuments = new ArrayList<>();
        for (NetDocument netDocument : netDocuments) {
            VoDocument voDocument = toVoDocument(netDocument);
            if (voDocument != null) {
                voDocuments.add(voDocument);
            }
        }
        return voDocuments;
    }

    /**
     * The local path is keyed by the document id and suffix under the given project id, and
     * isDownload records whether that file exists now. Like toVoDocument, this returns null when
     * the user provider route is unavailable.
     */
    public static VoDocumentAssociate toVoDocumentAssociate(String projectId, NetDocumentAssociate netDocumentAssociate) {
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (netDocumentAssociate == null || userProvider == null) {
            return null;
        }
        String path = YZCommonConstants.getDocumentFilePath(projectId, netDocumentAssociate.getDocumentId(), netDocumentAssociate.getSuffix());
        boolean isDownload = new File(path).exists();
        String createAvatar = "";
        String createdBy = netDocumentAssociate.getCreatedBy();
        if (!TextUtils.isEmpty(createdBy)) {
            createAvatar = userProvider.getUserShowName(createdBy);
        }
        // The file size must be numeric text here, because Integer.valueOf throws
        // NumberFormatException on null or non-numeric input.
        VoDocumentAssociate voDocumentAssociate = new VoDocumentAssociate(netDocumentAssociate.getDocumentId(), netDocumentAssociate.getName(),
                Integer.valueOf(netDocumentAssociate.getFileSize()), netDocumentAssociate.getSuffix(), netDocumentAssociate.getCategory(), netDocumentAssociate.getType(), createAvatar,
                netDocumentAssociate.getCreatedAt(),
                path, isDownload);
        return voDocumentAssociate;
    }

    /**
     * Overload that applies the same project id to every entry and drops the entries that convert
     * to null.
     */
    public static List<VoDocumentAssociate> toVoDocumentAssociate(String projectId, List<NetDocumentAssociate> netDocumentAssociates) {
        if (null == netDocumentAssociates || netDocumentAssociates.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoDocumentAssociate> voDocumentAssociates = new ArrayList<>();
        for (NetDocumentAssociate netDocumentAssociate : netDocumentAssociates) {
            VoDocumentAssociate voDocumentAssociate = toVoDocumentAssociate(projectId, netDocumentAssociate);
            if (voDocumentAssociate != null) {
                voDocumentAssociates.add(voDocumentAssociate);
            }
        }
        return voDocumentAssociates;
    }

    /**
     * The cast to int narrows getTime(), dropping any fraction or high-order bits depending on its
     * type. The trailing flag always starts as false.
     */
    public static VoMedia toVoMedia(NetMedia netMedia) {
        if (netMedia == null) {
            return null;
        }
        VoMedia voMedia = new VoMedia(netMedia.getFileId(), netMedia.getThumbnail(), (int) netMedia.getTime(), false);
        return voMedia;
    }

    public static List<VoMedia> toVoMedias(List<NetMedia> netMedias) {
        if (null == netMedias || netMedias.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoMedia> voMedias = new ArrayList<>();
        for (NetMedia netMedia : netMedias) {
            VoMedia voMedia = toVoMedia(netMedia);
            if (voMedia != null) {
                voMedias.add(voMedia);
            }
        }
        return voMedias;
    }

    /**
     * Reverse of toVoMedia. The VoMedia boolean flag is not carried over, so a round trip keeps
     * only the file id, thumbnail and time.
     */
    public static NetMedia toNetMedia(VoMedia voMedia) {
        if (voMedia == null) {
            return null;
        }
        NetMedia netMedia = new NetMedia(voMedia.getFileId(), voMedia.getThumbnail(), voMedia.getTime());
        return netMedia;
    }

    public static List<NetMedia> toNetMedias(List<VoMedia> voMedias) {
        if (null == voMedias || voMedias.isEmpty()) {
            return Collections.emptyList();
        }
        List<NetMedia> netMedias = new ArrayList<>();
        for (VoMedia voMedia : voMedias) {
            NetMedia netMedia = toNetMedia(voMedia);
            if (netMedia != null) {
                netMedias.add(netMedia);
            }
        }
        return netMedias;
    }

    /**
     * Builds a fresh VoModel without consulting the model provider. Names stay empty when the user
     * provider is missing, and a null creator or updater id also gives an empty name. The key
     * joins id and version with an underscore, so id "m1" with version 3 gives "m1_3". Paths use
     * the model's own project id, not the one in AppBaseCache.
     */
    public static VoModel toVoModel(NetModel netModel) {
        if (netModel == null) {
            return null;
        }
        String createAvatar = "";
        String updateAvatar = "";
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (userProvider != null) {
            createAvatar = netModel.getCreatedBy() == null ? "" : userProvider.getUserShowName(netModel.getCreatedBy());
            updateAvatar = netModel.getUpdatedBy() == null ? "" : userProvider.getUserShowName(netModel.getUpdatedBy());
        }
        String path = YZCommonConstants.getModelFile(netModel.getProjectId(), netModel.getId(), netModel.getModelFile(), netModel.getVersion());
        String dirPath = YZCommonConstants.getModelDir(netModel.getProjectId(), netModel.getId(), netModel.getVersion());
        String modelPath = YZCommonConstants.getModelFileNameDir(netModel.getProjectId(), netModel.getId(), netModel.getVersion());
        VoModel voModel = new VoModel(netModel.getId(), netModel.getName(), netModel.getId() + "_" + netModel.getVersion(),
                netModel.getModelFile(), path, dirPath, modelPath,netModel.getModelSize(),
                netModel.getProjectId(), netModel.getVersion(), netModel.getTags(), false,
                netModel.getAuthorized() == null ? false : netModel.getAuthorized(), netModel.getCreatedAt(), netModel.getCreatedBy(), createAvatar,
                netModel.getUpdatedAt(), netModel.getUpdatedBy(), updateAvatar, "", "",
                netModel.getPreprocessed(),"",netModel.getLinkId());
        return voModel;
    }

    /**
     * If the model provider already holds JSON for this model id, that stored VoModel is returned
     * as is. In that case the fields of netModel and the modelSetId argument are ignored.
     * Otherwise this builds the model exactly as toVoModel does, but records modelSetId. Here
     * getUserShowName is called even when the creator or updater id is null.
     */
    public static VoModel toVoModelWithModelSet(NetModel netModel, String modelSetId) {
        if (netModel == null) {
            return null;
        }
        IModelProvider modelProvider = (IModelProvider) ARouter.getInstance().build("/model/provider").navigation();
        // a model already known to the model provider is returned as stored
        String jsoVoModel = modelProvider.getModel(netModel.getId());
        if (!TextUtils.isEmpty(jsoVoModel)) {
            VoModel model = JsonSerializer.getInstance().deserialize(jsoVoModel, VoModel.class);
            return model;
        }
        String createAvatar = "";
        String updateAvatar = "";
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (userProvider != null) {
            createAvatar = userProvider.getUserShowName(netModel.getCreatedBy());
            updateAvatar = userProvider.getUserShowName(netModel.getUpdatedBy());
        }
        String path = YZCommonConstants.getModelFile(netModel.getProjectId(), netModel.getId(), netModel.getModelFile(), netModel.getVersion());
        String dirPath = YZCommonConstants.getModelDir(netModel.getProjectId(), netModel.getId(), netModel.getVersion());
        String modelPath = YZCommonConstants.getModelFileNameDir(netModel.getProjectId(), netModel.getId(), netModel.getVersion());
        VoModel voModel = new VoModel(netModel.getId(), netModel.getName(), netModel.getId() + "_" + netModel.getVersion(),
                netModel.getModelFile(), path, dirPath, modelPath,netModel.getModelSize(),
                netModel.getProjectId(), netModel.getVersion(), netModel.getTags(), false,
                netModel.getAuthorized() == null ? false : netModel.getAuthorized(), netModel.getCreatedAt(), netModel.getCreatedBy(), createAvatar,
                netModel.getUpdatedAt(), netModel.getUpdatedBy(), updateAvatar, modelSetId, "",
                netModel.getPreprocessed(),"",netModel.getLinkId());
        return voModel;
    }

    /**
     * Resolves the user provider once and reuses it for every set. Each nested model conversion
     * still resolves its own providers.
     */
    public static List<VoModelSet> toVoModelSets(List<NetModelSet> netModelSets) {
        if (null == netModelSets || netModelSets.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoModelSet> voModelSets = new ArrayList<>();
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        for (NetModelSet netModelSet : netModelSets) {
            VoModelSet voModelSet = toVoModelSet(netModelSet, userProvider);
            if (voModelSet != null) {
                voModelSets.add(voModelSet);
            }
        }
        return voModelSets;
    }

    /**
     * Models are converted with this set's id, so each newly built VoModel records the set it
     * belongs to. The creator name stays empty when userProvider is null.
     */
    public static VoModelSet toVoModelSet(NetModelSet netModelSet, IUserProvider userProvider) {
        if (netModelSet == null) {
            return null;
        }
        String createAvatar = "";
        if (userProvider != null) {
            createAvatar = userProvider.getUserShowName(netModelSet.getCreatedBy());
        }
        VoModelSet voModelSet = new VoModelSet(netModelSet.getId(), netModelSet.getCreatedAt(), netModelSet.getCreatedBy(), createAvatar,
                netModelSet.getModelIds(), toVoModelsWithModelSet(netModelSet.getModels(),netModelSet.getId()), netModelSet.getName(),
                netModelSet.getProjectId(), netModelSet.getUpdatedAt(), netModelSet.getUpdatedBy(), 0, false);
        // The model size is assigned after construction from the object's own getSetsModelSize(),
        // so it reflects the models passed in above.
        voModelSet.setModelSize(voModelSet.getSetsModelSize());
        return voModelSet;
    }

    /**
     * Passes an empty set id, so every model goes through the stored-model check in
     * toVoModelWithModelSet. This differs from calling toVoModel directly.
     */
    public static List<VoModel> toVoModels(List<NetModel> netModels) {
        return toVoModelsWithModelSet(netModels,"");
    }

    /**
     * The second argument is forwarded to toVoModelWithModelSet as the model-set id for every
     * element.
     */
    public static List<VoModel> toVoModelsWithModelSet(List<NetModel> netModels, String modelId) {
        if (null == netModels || netModels.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoModel> voModels = new ArrayList<>();
        for (NetModel netModel : netModels) {
            VoModel voModel = toVoModelWithModelSet(netModel,modelId);
            if (voModel != null) {
                voModels.add(voModel);
            }
        }
        return voModels;
    }

    /**
     * The linked model is taken only from the JSON the model provider has stored for the model id.
     * When the provider is missing or holds nothing, the model is null and the display name is
     * empty. The link type is always ENTITY.
     */
    public static VoLinkEntity toVoLinkEntity(NetAssociateEntity netAssociateEntity) {
        if (netAssociateEntity == null) {
            return null;
        }
        VoModel voModel = null;
        IModelProvider modelProvider = (IModelProvider) ARouter.getInstance().build("/model/provider").navigation();
        if (modelProvider != null) {
            String jsoVoModel = modelProvider.getModel(netAssociateEntity.getModelId());
            if (!TextUtils.isEmpty(jsoVoModel)) {
                voModel = JsonSerializer.getInstance().deserialize(jsoVoModel, VoModel.class);
            }
        }
        VoLinkEntity voLinkEntity = new VoLinkEntity(netAssociateEntity.getId(), ModelAssociateEnum.ENTITY.getValue(),
                netAssociateEntity.getRId(), netAssociateEntity.getType(), voModel == null ? "" : voModel.getName(),
                netAssociateEntity.getUuids(), voModel);
        return voLinkEntity;
    }

    public static List<VoLinkEntity> toVoLinkEntitys(List<NetAssociateEntity> netAssociateEntitys) {
        if (null == netAssociateEntitys || netAssociateEntitys.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoLinkEntity> voLinkEntitys = new ArrayList<>();
        for (NetAssociateEntity netAssociateEntity : netAssociateEntitys) {
            VoLinkEntity voLinkEntity = toVoLinkEntity(netAssociateEntity);
            if (voLinkEntity != null) {
                voLinkEntitys.add(voLinkEntity);
            }
        }
        return voLinkEntitys;
    }

    /**
     * Converts each element directly, with no per-item null check, so every element must be
     * non-null. Each selection starts with its trailing flag set to false.
     */
    public static List<VoSelectionSet> toVoSelections(List<NetSelectionSet> netSelectionSets) {
        if (null == netSelectionSets || netSelectionSets.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoSelectionSet> voSelectionSets = new ArrayList<>();
        for (NetSelectionSet netSelectionSet : netSelectionSets) {
            VoSelectionSet voSelectionSet = new VoSelectionSet(netSelectionSet.get_id(), netSelectionSet.getCreatedAt(),
                    netSelectionSet.getCreatedBy(), netSelectionSet.getEntities(), netSelectionSet.getGroupId(),
                    netSelectionSet.getName(), false);
            voSelectionSets.add(voSelectionSet);
        }
        return voSelectionSets;
    }

    /**
     * The creator's nickname and avatar are fetched only when both the user provider and a
     * non-empty creator id exist; otherwise both stay empty. The models list stays an empty
     * ArrayList unless the model provider returns non-empty JSON for the viewport's model ids.
     */
    public static VoViewPort toVoViewPort(NetViewPort netViewPort) {
        if (netViewPort == null) {
            return null;
        }
        String createAvatar = "";
        String createMail = "";
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (userProvider != null && !TextUtils.isEmpty(netViewPort.getCreatedBy())) {
            createAvatar = userProvider.getUserNickName(netViewPort.getCreatedBy());
            createMail = userProvider.getUserAvator(netViewPort.getCreatedBy());
        }
        List<VoModel> voModels = new ArrayList<>();
        IModelProvider modelProvider = (IModelProvider) ARouter.getInstance().build("/model/provider").navigation();
        if (modelProvider != null) {
            String jsonModels = modelProvider.getModels(netViewPort.getModelIds());
            if (!TextUtils.isEmpty(jsonModels)) {
                voModels = JsonSerializer.getInstance().fromJsonList(jsonModels, VoModel.class);
            }
        }
        // A missing picture or group yields an empty thumbnail or group name instead of a null
        // dereference.
        String thumbnail = netViewPort.getPicture() != null ? netViewPort.getPicture().getThumbnail() : "";
        String groupName = netViewPort.getGroup() != null ? netViewPort.getGroup().getName() :"";
        VoViewPort voViewPort = new VoViewPort(netViewPort.getId(), thumbnail, netViewPort.getName(),
                voModels, netViewPort.getGroupId(), groupName,
                netViewPort.getCreatedAt(), createAvatar, createMail, netViewPort.getRemark(),
                netViewPort.getModelIds(), netViewPort.getPosmes());
        return voViewPort;
    }

    public static List<VoViewPort> toVoViewports(List<NetViewPort> netViewPorts) {
        if (null == netViewPorts || netViewPorts.isEmpty()) {
            return Collections.emptyList();
        }
        List<VoViewPort> voViewPorts = new ArrayList<>();
        for (NetViewPort netViewPort : netViewPorts) {
            VoViewPort voViewPort = toVoViewPort(netViewPort);
            if (voViewPort != null) {
                voViewPorts.add(voViewPort);
            }
        }
        return voViewPorts;
    }

    /**
     * The relation id and type are read from the first element alone. The uuids of all non-null
     * entries are then concatenated in order with duplicates kept, so entries with [a, b] and [b,
     * c] give [a, b, b, c]. The info object receives the original list, null entries included.
     */
    public static VoMultipleModelInfo toVoMultipleModelInfo(List<VoLinkEntity> models) {
        if (null == models || models.isEmpty()) {
            return null;
        }
        List<String> uuids = new ArrayList<>();
        List<VoModel> voModels = new ArrayList<>();
        String rid = models.get(0).getRId();
        String type = models.get(0).getType();
        for (VoLinkEntity voLinkEntity : models) {
            if (voLinkEntity == null) {
                continue;
            }
            uuids.addAll(voLinkEntity.getUuids());
            voModels.add(voLinkEntity.getModel());
        }

        VoMultipleModelInfo voMultipleModelInfo = new VoMultipleModelInfo(ModelAssociateEnum.ENTITY.getValue(),
                rid, type, uuids, models);
        return voMultipleModelInfo;
    }

    /**
     * Wraps the whole selection list under the SELECTION type. No per-selection data is merged
     * here.
     */
    public static VoMultipleModelInfo toVoMultipleModelSelection(List<VoSelectionSet> models) {
        if (null == models || models.isEmpty()) {
            return null;
        }
        List<String> uuids = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        VoMultipleModelInfo voMultipleModelInfo = new VoMultipleModelInfo(ModelAssociateEnum.SELECTION.getValue(),
                models);
        return voMultipleModelInfo;
    }

    /**
     * Only the first viewport's id and name are used; any further viewports in the list are
     * ignored.
     */
    public static VoMultipleModelInfo toVoMultipleModelViewport(List<VoViewPort> models) {
        if (null == models || models.isEmpty()) {
            return null;
        }
        VoViewPort voViewPort = models.get(0);
        VoMultipleModelInfo voMultipleModelInfo = new VoMultipleModelInfo(ModelAssociateEnum.VIEWPORT.getValue(),
                voViewPort.getId(), voViewPort.getName());
        return voMultipleModelInfo;
    }

    /**
     * The result is never null and holds 0 to 3 entries, always in the order entity, selection,
     * viewport. Each entry appears only when its input list is non-empty, so with only viewports
     * given the list has one element.
     */
    public static List<VoLink> toVoModelAssociates(List<VoLinkEntity> models, List<VoSelectionSet> selections, List<VoViewPort> viewports) {
        List<VoLink> associates = new ArrayList<>();
        VoMultipleModelInfo voModel = toVoMultipleModelInfo(models);
        VoMultipleModelInfo voSelection = toVoMultipleModelSelection(selections);
        VoMultipleModelInfo voViewport = toVoMultipleModelViewport(viewports);
        if (voModel != null) {
            associates.add(voModel);
        }
        if (voSelection != null) {
            associates.add(voSelection);
        }
        if (voViewport != null) {
            associates.add(voViewport);
        }
        return associates;
    }

    /**
     * Walks the same top-level items twice. The first pass builds a flat status-to-count map and
     * the second builds one count map per known user. Both pass an empty enclosing status, so
     * situation-only items at the top level are not counted.
     */
    public static VoStatistic toVoStatistic(NetStatistic netStatistic) {
        if (netStatistic == null) {
            return null;
        }
        VoStatistic voStatistic = new VoStatistic();
        LinkedTreeMap<String, Integer> countStateMap = new LinkedTreeMap<>();
        LinkedHashMap<VoUser, LinkedTreeMap<String, Integer>> countUserMap = new LinkedHashMap<>();
        voStatistic.setCountStateMap(countStateMap);
        voStatistic.setCountUserMap(countUserMap);
        setStaticiInfoByStatus(netStatistic.getItems(), countStateMap, "");
        setStaticiInfoByUser(netStatistic.getItems(), countUserMap);
        voStatistic.setTotal(netStatistic.getTotal());
        return voStatistic;
    }

    /**
     * Groups the counts by domain: each non-empty domain maps to its own status count map, built
     * from that domain's child items.
     */
    public static VoStatisticTopic toVoStatisticTopic(NetStatistic netStatistic) {
        if (netStatistic == null) {
            return null;
        }
        VoStatisticTopic voStatistic = new VoStatisticTopic();
        LinkedTreeMap<String, LinkedTreeMap<String, Integer>> countDomainMap = new LinkedTreeMap<>();
        setStaticiInfoByDomain(netStatistic.getItems(), countDomainMap, "");
        voStatistic.setTotal(netStatistic.getTotal());
        voStatistic.setCountDomainMap(countDomainMap);
        return voStatistic;
    }

    /**
     * Every item with a non-empty domain gets a fresh map, which is filled from its children with
     * the domain as the enclosing status. For example, domain "A" with child status "open" total 3
     * and child situation "late" total 2 gives {"A": {"open": 3, "Alate": 2}}. A repeated domain
     * replaces the earlier map.
     */
    private static void setStaticiInfoByDomain(List<NetStatisticItem> statisticItems, LinkedTreeMap<String, LinkedTreeMap<String, Integer>> countDomainMap, String lastStatus) {
        if (statisticItems == null || statisticItems.isEmpty()) {
            return;
        }

        for (NetStatisticItem item : statisticItems) {
            String status = item.getDomain();
            if (!TextUtils.isEmpty(status)) {
                LinkedTreeMap<String, Integer> countMap = new LinkedTreeMap<>();
                countDomainMap.put(status, countMap);
                setStaticiInfoByStatus(item.getItems(), countMap, status);
            }
        }
    }

    // situations are keyed by the enclosing status followed by the situation
    private static void setStaticiInfoByStatus(List<NetStatisticItem> statisticItems, LinkedTreeMap<String, Integer> countMap, String lastStatus) {
        // Recursive, and every level writes into the same flat map, so nested statuses share one
        // key space with the top level. A key seen again later overwrites the earlier total.
        if (statisticItems == null || statisticItems.isEmpty()) {
            return;
        }
        for (NetStatisticItem item : statisticItems) {
            String status = item.getStatus();
            String situation = item.getSituation();
            Integer total = item.getTotal();
            // After the status is stored, its children are walked with this status as the prefix.
            // For example, "open" total 5 with child situation "overdue" total 2 gives {"open": 5,
            // "openoverdue": 2}.
            if (!TextUtils.isEmpty(status)) {
                countMap.put(status, total);
                setStaticiInfoByStatus(item.getItems(), countMap, status);
            }
            // A situation is counted only under an enclosing status, so a situation met with an
            // empty lastStatus is dropped. An item carrying both a status and a situation adds
            // both keys.
            if (!TextUtils.isEmpty(situation) && !TextUtils.isEmpty(lastStatus)) {
                countMap.put(lastStatus + situation, total);

            }
        }
    }

    /**
     * Each item's user id is turned into a VoUser through the JSON the user provider has stored.
     * Items with an empty id or no stored user are skipped. Each kept user gets a fresh map filled
     * from the item's children with no prefix.
     */
    private static void setStaticiInfoByUser(List<NetStatisticItem> statisticItems, LinkedHashMap<VoUser, LinkedTreeMap<String, Integer>> countMap) {
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/user/provider").navigation();
        if (statisticItems == null || statisticItems.isEmpty()) {
            return;
        }
        for (NetStatisticItem item : statisticItems) {
            String userId = item.getUser();
            String jsonVoUser = userProvider.getJsonUser(userId);
            VoUser voUser = null;
            if (!TextUtils.isEmpty(jsonVoUser)) {
                voUser = JsonSerializer.getInstance().deserialize(jsonVoUser, VoUser.class);
            }
            if (!TextUtils.isEmpty(userId) && voUser != null) {
                LinkedTreeMap<String, Integer> userInfoMap = new LinkedTreeMap<>();
                // The VoUser object itself is the key, so two items map to one entry only if
                // VoUser's equality treats them as equal. Otherwise they become separate entries
                // in encounter order.
                countMap.put(voUser, userInfoMap);
                setStaticiInfoByStatus(item.getItems(), userInfoMap, "");
            }
        }
    }
}
