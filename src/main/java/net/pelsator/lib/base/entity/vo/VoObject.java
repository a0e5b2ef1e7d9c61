/*
 * Declares an empty marker interface with no methods; implementing types share this type and
 * nothing else.
 */
package net.pelsator.lib.base.entity.vo;

public interface VoObject {
}
