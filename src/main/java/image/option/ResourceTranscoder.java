/*
 * A FileValidator over Resources that also supplies an NftGameViewHolder chosen from Options.
 */
package image.option;

import resource.Resource;

public interface ResourceTranscoder<T> extends FileValidator<Resource<T>> {
    NftGameViewHolder getEncoder(Options options);
}
