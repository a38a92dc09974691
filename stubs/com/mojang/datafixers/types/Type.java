// Stand-in for DataFixerUpper's Type: only the type BlockEntityType.Builder.build takes (the mod passes null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
