package net.pelsator.module.moments.ui.fragment

/**
 * Empty declaration with no body, members or base type.
 */
class MomentProjFragment
