package net.pelsator.module.baseService.entity.sheet.entity.multidata

/**
 * Description:多图纸修改内容通知
 */
class MultiDataChangeEvent {
}
