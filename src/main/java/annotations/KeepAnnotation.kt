package annotations

/** Marks a class that is kept by name. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepAnnotation
