/*
 * Unchecked exception that carries an error code, an optional HTTP status, a list of nested
 * exceptions as details, and data for the message placeholders. Every constructor that takes a
 * message ends in one of the two full ones, one with a cause and one without. The shorter
 * constructors fill the fields they do not take with null. No constructor sets data; it has to be
 * given afterwards through setData.
 */
package cl.rallavio.core.exceptions;

import cl.rallavio.core.model.Errors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parent of the API exceptions: an error code, the HTTP status, the details and the data that
 * fills the $VALUE placeholders of the message. Unchecked, so resources and EJBs can throw it.
 */
public class BaseException extends RuntimeException {

  private Integer code;

  private Integer status;

  private List<BaseException> details;

  private Object[] data;

  public BaseException() {
  }

  /**
   * Keeps only the code of the given error, so message, status and details all stay null.
   */
  public BaseException(Errors error) {
    this(error.getValue());
  }

  public BaseException(Integer code) {
    this.code = code;
  }

  public BaseException(Integer code, String message) {
    this(code, message, null, null);
  }

  public BaseException(Integer code, String message, Integer status) {
    this(code, message, status, null);
  }

  public BaseException(Integer code, String message, List<BaseException> details) {
    this(code, message, null, details);
  }

  public BaseException(Integer code, String message, Integer status, List<BaseException> details) {
    super(message);
    this.code = code;
    this.status = status;
    this.details = details;
  }

  public BaseException(Throwable throwable, Integer code, String message) {
    this(throwable, code, message, null, null);
  }

  public BaseException(Throwable throwable, Integer code, String message, Integer status) {
    this(throwable, code, message, status, null);
  }

  public BaseException(Throwable throwable, Integer code, String message, List<BaseException> details) {
    this(throwable, code, message, null, details);
  }

  public BaseException(Throwable throwable, Integer code, String message, Integer status, List<BaseException> details) {
    super(message, throwable);
    this.code = code;
    this.status = status;
    this.details = details;
  }

  public Integer getCode() {
    return code;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public List<BaseException> getDetails() {
    return details;
  }

  public Object[] getData() {
    return data;
  }

  /**
   * Varargs, so setData("first_name") stores a one-element array and setData() stores an empty
   * one; the array is kept as passed.
   */
  public void setData(Object... data) {
    this.data = data;
  }

  /**
   * The code and message, as BaseExceptionMapper lists each detail.
   */
  public Map<String, Object> toMap() {
    // A new HashMap is built on each call, so key order is not fixed; a null code or message is
    // stored as a null value.
    Map<String, Object> map = new HashMap<>();
    map.put("code", code);
    map.put("message", getMessage());
    return map;
  }
}
