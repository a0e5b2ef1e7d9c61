/*
 * Marker interface with no members, implemented by the workflow repository.
 */
package net.pelsator.module.workflow.model

interface WorkflowDataSource
