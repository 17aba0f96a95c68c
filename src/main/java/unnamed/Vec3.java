package unnamed;

/**
 * Mutating methods change this vector in place and return nothing. Only cross returns a new
 * vector.
 */
public final class Vec3 {

  // 常量
  public static final Vec3 ZERO = new Vec3(0f, 0f, 0f);
  /**
   * These shared instances have writable fields, so copy one before changing it.
   */
  public static final Vec3 UNIT_X = new Vec3(1f, 0f, 0f);
  public static final Vec3 UNIT_Y = new Vec3(0f, 1f, 0f);
  public static final Vec3 UNIT_Z = new Vec3(0f, 0f, 1f);

  public float x;
  public float y;
  public float z;

  // 构造函数
  public Vec3() {
  }

  /**
   * Reads the first three elements and ignores the rest; a shorter array throws.
   */
  public Vec3(float[] array) {
    set(array[0], array[1], array[2]);
  }

  public Vec3(float x, float y, float z) {
    set(x, y, z);
  }

  public Vec3(Vec3 vec3) {
    copyFrom(vec3);
  }

  /**
   * 将该对象转换为等于给定的平移量之和。
   *
   * @param dx 要添加到此点的元素x的数量。
   * @param dy 要添加到此点的元素y的数量。
   * @param dz 要添加到这个点的Z元素的数量。
   */
  public final void translate(float dx, float dy, float dz) {
    this.x += dx;
    this.y += dy;
    this.z += dz;
  }

  /**
   * 将给定向量加到此向量。
   * <p>
   * 换言之，此向量将设置为 "this.xYZ + v.xYZ"。
   *
   * @param v 要添加到此矢量的矢量
   */
  public final void add(Vec3 v) {
    this.x += v.x;
    this.y += v.y;
    this.z += v.z;
  }

  /**
   * 获取此向量与给定向量的叉积。
   *
   * @param v 要采取交叉产品的矢量
   * @return 带有叉积的新向量
   */
  public final Vec3 cross(Vec3 v) {
    // Right-handed: UNIT_X cross UNIT_Y gives (0, 0, 1), that is UNIT_Z.
    return new Vec3((y * v.z) - (z * v.y),
        (z * v.x) - (x * v.z),
        (x * v.y) - (y * v.x));
  }


  /**
   * 获取此向量与给定点之间的距离平方。
   *
   * @param v 计算此向量和这个向量之间的差异
   * @return 此向量与给定向量之间的距离平方数
   */
  public final float distanceSquared(Vec3 v) {
    // The square root is skipped, so this is cheaper to compare than the distance itself.
    float dx = x - v.x;
    float dy = y - v.y;
    float dz = z - v.z;
    return dx * dx + dy * dy + dz * dz;
  }


  /**
   * 将该对象转换为等于此值除以给定的除数。
   *
   * @param divisor 要除以此矢量的除数的值
   */
  public final void divide(float divisor) {
    // A zero divisor leaves the vector unchanged instead of producing infinities.
    if (divisor != 0.0f) {
      this.x /= divisor;
      this.y /= divisor;
      this.z /= divisor;
    }
  }


  /**
   * 获取此向量与给定向量的点积。
   *
   * @param vec3 与此矢量点产品的矢量
   * @return 点积
   */
  public final float dot(Vec3 vec3) {
    return (x * vec3.x) + (y * vec3.y) + (z * vec3.z);
  }


  /**
   * 获取该向量的长度。
   *
   * @return 矢量长度
   */
  public final float length() {
    return (float) Math.sqrt(lengthSquared());
  }


  /**
   * 获取该向量的长度的平方。
   *
   * @return 矢量长度的平方
   */
  public final float lengthSquared() {
    return x * x + y * y + z * z;
  }


  /**
   * 将该对象转换为等于此向量乘以给定的比例因子。
   *
   * @param scale 乘法因子
   */
  public final void scale(float scale) {
    this.x *= scale;
    this.y *= scale;
    this.z *= scale;
  }


  /**
   * 乘以每个组件的值。
   *
   * @param v 各分量的乘数
   */
  public final void multiplyComponents(Vec3 v) {
    this.x *= v.x;
    this.y *= v.y;
    this.z *= v.z;
  }


  /**
   * 标准化向量并返回该向量的旧长度。
   *
   * @return 旧长度
   */
  public final float normalize() {
    // A zero vector stays zero and 0 is returned. (3, 0, 4) becomes (0.6, 0, 0.8) and returns 5.
    float len = length();
    if (len != 0.0f) {
      this.x /= len;
      this.y /= len;
      this.z /= len;
    }
    return len;
  }


  /**
   * 检查两个矢量是否指向相同的方向。
   *
   * @param vec3 第二个向量
   * @return 点积为正时返回true
   */
  public final boolean isSameDirection(Vec3 vec3) {
    // Perpendicular vectors and zero vectors return false.
    return dot(vec3) > 0f;
  }


  /**
   * 设置此向量的值等于给定元素。
   *
   * @param x 元素x
   * @param y 元素y
   * @param z 元素Z
   */
  public final void set(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }


  /**
   * 将该向量的值复制到此向量。
   *
   * @param vec3 源向量
   */
  public final void copyFrom(Vec3 vec3) {
    x = vec3.x;
    y = vec3.y;
    z = vec3.z;
  }


  /**
   * 从此向量中减去给定向量。
   *
   * @param v 被减去的向量
   */
  public final void subtract(Vec3 v) {
    x -= v.x;
    y -= v.y;
    z -= v.z;
  }


  /**
   * 从此向量中减去按给定比例因子缩放的向量。
   *
   * @param v     被减去的向量
   * @param scale 乘法因子
   */
  public final void subtractScaled(Vec3 v, float scale) {
    x -= (v.x * scale);
    y -= (v.y * scale);
    z -= (v.z * scale);
  }


  /**
   * 将此矢量的值设置为零。
   */
  public final void clear() {
    set(0f, 0f, 0f);
  }

}
