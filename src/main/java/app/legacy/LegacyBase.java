/*
 * A deprecated, empty subclass of CompatBase that adds no members.
 */
package app.legacy;

import compat.CompatBase;

@Deprecated
public class LegacyBase extends CompatBase {}
