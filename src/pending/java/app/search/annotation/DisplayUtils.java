package app.search.annotation;

@DisplayInfo("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public  @interface DisplayUtils {
}
