// Stand-in for DataFixerUpper's MapCodec: only the type that blocks return from codec().
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
