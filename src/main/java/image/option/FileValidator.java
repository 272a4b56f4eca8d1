package image.option;

import java.io.File;

/**
 * Returns whether the file is accepted for this source under these options.
 */
public interface FileValidator<T> {
    boolean accepts(T source, File f, Options options);
}
