/*
 * Holds the settings for a private key entry, a key store and a trust store, and turns each
 * directory and file-name pair into a File. The three constructors fill different subsets: alias
 * and password only, key store only, or key store plus trust store. Any field left out stays null,
 * except the two store types, which start as JKS. The file getters, the exists checks and toString
 * all build on the same pair-to-File rule, and nothing touches the disk until existsKeyStoreFile
 * or existsTrustStoreFile is called.
 */
package cl.rallavio.core.utils.http;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public final class KeystoreConfig {

  private String privateKeyAlias;

  private String privateKeyPassword;

  private String keyStoreDir;

  private String keyStoreFileName;

  private String keyStorePassword;

  /**
   * This default survives only the alias-only constructor, since the other two constructors
   * overwrite it even when they are given null.
   */
  private String keyStoreType = "JKS";

  private String trustStoreDir;

  private String trustStoreFileName;

  private String trustStorePassword;

  private String trustStoreType = "JKS";

  public KeystoreConfig(String privateKeyAlias, String privateKeyPassword) {
    this.privateKeyAlias = privateKeyAlias;
    this.privateKeyPassword = privateKeyPassword;
  }

  /**
   * Sets the key store type to whatever is passed, including null, and leaves the trust store
   * fields unset, so getTrustStoreFile returns null.
   */
  public KeystoreConfig(String keyStoreDir, String keyStoreFileName, String keyStorePassword,
      String keyStoreType) {
    this.keyStoreDir = keyStoreDir;
    this.keyStoreFileName = keyStoreFileName;
    this.keyStorePassword = keyStorePassword;
    this.keyStoreType = keyStoreType;
  }

  public KeystoreConfig(String keyStoreDir, String keyStoreFileName, String keyStorePassword,
      String keyStoreType, String trustStoreDir, String trustStoreFileName,
      String trustStorePassword, String trustStoreType) {
    this.keyStoreDir = keyStoreDir;
    this.keyStoreFileName = keyStoreFileName;
    this.keyStorePassword = keyStorePassword;
    this.keyStoreType = keyStoreType;
    this.trustStoreDir = trustStoreDir;
    this.trustStoreFileName = trustStoreFileName;
    this.trustStorePassword = trustStorePassword;
    this.trustStoreType = trustStoreType;
  }

  public String getPrivateKeyAlias() {
    return privateKeyAlias;
  }

  public void setPrivateKeyAlias(String privateKeyAlias) {
    this.privateKeyAlias = privateKeyAlias;
  }

  public String getPrivateKeyPassword() {
    return privateKeyPassword;
  }

  public void setPrivateKeyPassword(String privateKeyPassword) {
    this.privateKeyPassword = privateKeyPassword;
  }

  public String getKeyStoreDir() {
    return keyStoreDir;
  }

  public void setKeyStoreDir(String keyStoreDir) {
    this.keyStoreDir = keyStoreDir;
  }

  public String getKeyStoreFileName() {
    return keyStoreFileName;
  }

  public void setKeyStoreFileName(String keyStoreFileName) {
    this.keyStoreFileName = keyStoreFileName;
  }

  public String getKeyStorePassword() {
    return keyStorePassword;
  }

  public void setKeyStorePassword(String keyStorePassword) {
    this.keyStorePassword = keyStorePassword;
  }

  public String getKeyStoreType() {
    return keyStoreType;
  }

  public void setKeyStoreType(String keyStoreType) {
    this.keyStoreType = keyStoreType;
  }

  public String getTrustStoreDir() {
    return trustStoreDir;
  }

  public void setTrustStoreDir(String trustStoreDir) {
    this.trustStoreDir = trustStoreDir;
  }

  public String getTrustStoreFileName() {
    return trustStoreFileName;
  }

  public void setTrustStoreFileName(String trustStoreFileName) {
    this.trustStoreFileName = trustStoreFileName;
  }

  public String getTrustStorePassword() {
    return trustStorePassword;
  }

  public void setTrustStorePassword(String trustStorePassword) {
    this.trustStorePassword = trustStorePassword;
  }

  public String getTrustStoreType() {
    return trustStoreType;
  }

  public void setTrustStoreType(String trustStoreType) {
    this.trustStoreType = trustStoreType;
  }

  /**
   * Returns null unless both the directory and the file name are non-blank, so a file name of only
   * spaces gives null, while directory conf and name ks.jks give conf/ks.jks.
   */
  public File getKeyStoreFile() {
    File file = null;
    if(StringUtils.isNotBlank(this.keyStoreDir) && StringUtils.isNotBlank(this.keyStoreFileName)) {
      file = new File(this.keyStoreDir, this.keyStoreFileName);
    }
    return file;
  }

  public File getTrustStoreFile() {
    File file = null;
    if(StringUtils.isNotBlank(this.trustStoreDir) && StringUtils.isNotBlank(this.trustStoreFileName)) {
      file = new File(this.trustStoreDir, this.trustStoreFileName);
    }
    return file;
  }

  /**
   * Returns false when no path can be built or the file is absent, and any exception thrown during
   * the check, such as a SecurityException from File.exists, is also turned into false.
   */
  public boolean existsKeyStoreFile(){
    try {
      File f = getKeyStoreFile();
      return (f != null && f.exists());
    }catch (Exception e){
      return false;
    }
  }

  public boolean existsTrustStoreFile(){
    try {
      File f = getTrustStoreFile();
      return (f != null && f.exists());
    }catch (Exception e){
      return false;
    }
  }

  @Override
  public String toString() {
    // Prints the alias, the types and the file paths but leaves out both passwords, and a file
    // that cannot be built prints as null.
    return "KeystoreConfig[privateKeyAlias: " + getPrivateKeyAlias() + ", keyStoreType: " + getKeyStoreType() +
        ", keyStoreFile: " + getKeyStoreFile() + ", trustStoreType: " + getTrustStoreType() +
        ", trustStoreFile: " + getTrustStoreFile() + "]";
  }
}
