/*
 * Declares a public model class with no fields, constructors or methods of its own.
 */
package net.pelsator.module.model.data.entity;

public class VoModelTopic {
}
